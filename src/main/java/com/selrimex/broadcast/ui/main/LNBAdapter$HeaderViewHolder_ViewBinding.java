/*
 * Binds the four TextViews of the LNBAdapter header row to the holder's fields and releases them
 * on unbind. Each view is looked up by id and cast to TextView. The constructor must finish before
 * HeaderViewHolder registers its click listeners, since those listeners read these fields.
 */
package com.selrimex.broadcast.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class LNBAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private LNBAdapter.HeaderViewHolder target;

  @UiThread
  public LNBAdapter$HeaderViewHolder_ViewBinding(LNBAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // inflated layout or the view has another type.
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvEvent'", TextView.class);
    target.tvReplay = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'tvReplay'", TextView.class);
    target.tvOnairplus = Utils.findRequiredViewAsType(source, R.id.tv_onair_plus, "field 'tvOnairplus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LNBAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSchedule = null;
    target.tvEvent = null;
    target.tvReplay = null;
    target.tvOnairplus = null;
  }
}
