/*
 * Looks up each view a schedule row holder needs by id, casts it to the field's declared type and
 * writes it into the holder, and unbind later nulls those same fields and drops the holder. A
 * missing or wrongly typed view makes the lookup fail with an exception that names the field, so
 * the row layout must contain every one of these ids.
 */
package com.selrimex.broadcast.ui.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ScheduleActivity$ScheduleAdapter$TextVH_ViewBinding implements Unbinder {
  private ScheduleActivity.ScheduleAdapter.TextVH target;

  public ScheduleActivity$ScheduleAdapter$TextVH_ViewBinding(
      ScheduleActivity.ScheduleAdapter.TextVH target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_expand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tv_expand'", LinearLayout.class);
    target.tvType9 = Utils.findRequiredViewAsType(source, R.id.tv_type_9, "field 'tvType9'", TextView.class);
    target.dimView = Utils.findRequiredView(source, R.id.dimView, "field 'dimView'");
    target.iv_pro_img = Utils.findRequiredViewAsType(source, R.id.iv_pro_img, "field 'iv_pro_img'", ImageView.class);
    target.tv_pro_go = Utils.findRequiredViewAsType(source, R.id.tv_pro_go, "field 'tv_pro_go'", TextView.class);
    target.tv_pro_desc = Utils.findRequiredViewAsType(source, R.id.tv_pro_desc, "field 'tv_pro_desc'", TextView.class);
    target.tv_pro_schedule = Utils.findRequiredViewAsType(source, R.id.tv_pro_schedule, "field 'tv_pro_schedule'", TextView.class);
    // The array order is the index order used by the row's type bit loop, so index 0 is tv_type_6
    // and index 7 is tv_type_7; reordering the ids here changes which label each bit reveals.
    // Every lookup is required, so no null reaches the filter and the array holds eight views.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_type_6, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_1, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_3, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_2, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_8, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_4, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_5, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_7, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    ScheduleActivity.ScheduleAdapter.TextVH target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.tv_expand = null;
    target.tvType9 = null;
    target.dimView = null;
    target.iv_pro_img = null;
    target.tv_pro_go = null;
    target.tv_pro_desc = null;
    target.tv_pro_schedule = null;
    target.textViews = null;
  }
}
