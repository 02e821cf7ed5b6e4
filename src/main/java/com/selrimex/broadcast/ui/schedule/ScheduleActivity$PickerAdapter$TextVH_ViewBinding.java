/*
 * Binds the picker row holder's single date label, pickerTxt, from the inflated item view by id,
 * and unbind clears it again; the binding keeps its holder only until the first unbind.
 */
package com.selrimex.broadcast.ui.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ScheduleActivity$PickerAdapter$TextVH_ViewBinding implements Unbinder {
  private ScheduleActivity.PickerAdapter.TextVH target;

  public ScheduleActivity$PickerAdapter$TextVH_ViewBinding(ScheduleActivity.PickerAdapter.TextVH target,
      View source) {
    this.target = target;

    target.pickerTxt = Utils.findRequiredViewAsType(source, R.id.picker_item, "field 'pickerTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleActivity.PickerAdapter.TextVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerTxt = null;
  }
}
