/*
 * Finds the time and title views of a TextVH and fills its color, padding and drawable fields from
 * the resources of the row's context. unbind nulls only the two view references and throws if
 * called a second time; the resource values remain in the holder.
 */
package com.selrimex.broadcast.ui.onairplus;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class OnAirPlusScheduleAdapter$TextVH_ViewBinding implements Unbinder {
  private OnAirPlusScheduleAdapter.TextVH target;

  public OnAirPlusScheduleAdapter$TextVH_ViewBinding(OnAirPlusScheduleAdapter.TextVH target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors are stored as ARGB ints resolved for this context's configuration.
    target.selectColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.nonSelectColor = ContextCompat.getColor(context, R.color.radio_bg_select);
    // getDimensionPixelSize converts the dimension to whole pixels for the current screen density.
    target.padding = res.getDimensionPixelSize(R.dimen.main_divider);
    target.ic_onair = ContextCompat.getDrawable(context, R.drawable.ic_tag_onair);
  }

  @Override
  public void unbind() {
    OnAirPlusScheduleAdapter.TextVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
  }
}
