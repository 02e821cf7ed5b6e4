/*
 * Fills a ContentsAdapter.ScheduleVH from its row view: the inner schedule list, the loading view
 * and the empty view, each looked up by id, plus the divider size from resources. Unbind clears
 * the three views and forgets the holder, and calling it twice throws.
 */
package com.selrimex.broadcast.ui.onair;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ContentsAdapter$ScheduleVH_ViewBinding implements Unbinder {
  private ContentsAdapter.ScheduleVH target;

  public ContentsAdapter$ScheduleVH_ViewBinding(ContentsAdapter.ScheduleVH target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.schedule_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    // The divider size is a plain int from resources, not a view, so unbind leaves it set;
    // ScheduleVH's constructor reads it right after binding.
    target.space = source.getContext().getResources().getDimensionPixelSize(R.dimen.schedule_divider);
  }

  @Override
  public void unbind() {
    ContentsAdapter.ScheduleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.empty_view = null;
  }
}
