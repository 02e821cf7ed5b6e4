/*
 * Binds the views of one program-list row holder from its inflated layout and reads the logo size
 * dimension, then clears those view references on unbind. The constructor looks up each view by id
 * and fails if one is missing from the layout. unbind works once per binding: a second call
 * throws.
 */
package com.selrimex.broadcast.ui.programlist;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ProgramListAdapter$View0Holder_ViewBinding implements Unbinder {
  private ProgramListAdapter.View0Holder target;

  @UiThread
  public ProgramListAdapter$View0Holder_ViewBinding(ProgramListAdapter.View0Holder target, View source) {
    this.target = target;

    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.main_frame = Utils.findRequiredView(source, R.id.main_frame, "field 'main_frame'");
    Context context = source.getContext();
    Resources res = context.getResources();
    // The pixel size is read once at bind time. Being an int, it is left as is by unbind.
    target.p_logo_size = res.getDimensionPixelSize(R.dimen.p_logo);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramListAdapter.View0Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind finds it null and throws
    // instead of running twice.
    this.target = null;

    target.tvBadge = null;
    target.ivThumb = null;
    target.tv_title = null;
    target.tv_date = null;
    target.main_frame = null;
  }
}
