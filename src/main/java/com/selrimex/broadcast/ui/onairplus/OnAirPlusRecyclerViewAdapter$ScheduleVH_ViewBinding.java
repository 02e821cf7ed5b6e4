/*
 * Finds the channel title, the inner schedule list and the loading and empty views of a ScheduleVH
 * and stores them in the holder, then nulls them in unbind. A second unbind throws, because the
 * target reference is cleared on the first call.
 */
package com.selrimex.broadcast.ui.onairplus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class OnAirPlusRecyclerViewAdapter$ScheduleVH_ViewBinding implements Unbinder {
  private OnAirPlusRecyclerViewAdapter.ScheduleVH target;

  public OnAirPlusRecyclerViewAdapter$ScheduleVH_ViewBinding(
      OnAirPlusRecyclerViewAdapter.ScheduleVH target, View source) {
    this.target = target;

    target.ch_title = Utils.findRequiredViewAsType(source, R.id.ch_title, "field 'ch_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.schedule_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // These two are plain View lookups, so any view type is accepted and only the view's presence
    // is required.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  public void unbind() {
    OnAirPlusRecyclerViewAdapter.ScheduleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.ch_title = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.empty_view = null;
  }
}
