/*
 * Binds the divider, logo and three text views of a program search row to
 * SearchDetailAdapter.ViewProgramHolder's fields, each looked up as required so a missing id fails
 * at bind time. unbind clears them all along with the holder reference, which makes this binder
 * single-use.
 */
package com.selrimex.broadcast.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class SearchDetailAdapter$ViewProgramHolder_ViewBinding implements Unbinder {
  private SearchDetailAdapter.ViewProgramHolder target;

  public SearchDetailAdapter$ViewProgramHolder_ViewBinding(SearchDetailAdapter.ViewProgramHolder target, View source) {
    this.target = target;

    // The divider is kept as a plain View, so no cast is applied to it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvPTitle = Utils.findRequiredViewAsType(source, R.id.tv_p_title, "field 'tvPTitle'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchDetailAdapter.ViewProgramHolder target = this.target;
    // Guards against a second unbind after the target was released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.ivLogo = null;
    target.tvPTitle = null;
    target.tvSchedule = null;
    target.tvDesc = null;
  }
}
