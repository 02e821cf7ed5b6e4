/*
 * Fills ContentHolder's view fields from the header row layout and releases them on unbind. It
 * runs inside ButterKnife.bind, so every field is set before the holder's own constructor
 * configures rvInner. Each lookup is required: findRequiredView throws IllegalStateException
 * naming the quoted field when the id is missing from the layout, and the typed variant also
 * throws when the view has another class.
 */
package com.selrimex.broadcast.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ContentDetailAdapter$ContentHolder_ViewBinding implements Unbinder {
  private ContentDetailAdapter.ContentHolder target;

  @UiThread
  public ContentDetailAdapter$ContentHolder_ViewBinding(ContentDetailAdapter.ContentHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvPTitle = Utils.findRequiredViewAsType(source, R.id.tv_p_title, "field 'tvPTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvVod = Utils.findRequiredViewAsType(source, R.id.tv_vod, "field 'tvVod'", TextView.class);
    // space and exNativeView use the untyped lookup, so any view class under those ids is
    // accepted.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.rvInner = Utils.findRequiredViewAsType(source, R.id.rv_inner, "field 'rvInner'", RecyclerView.class);
    target.exNativeView = Utils.findRequiredView(source, R.id.exNative, "field 'exNativeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentDetailAdapter.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivLogo = null;
    target.tvPTitle = null;
    target.tvDate = null;
    target.tvVod = null;
    target.space = null;
    target.tvSubTitle = null;
    target.rvInner = null;
    target.exNativeView = null;
  }
}
