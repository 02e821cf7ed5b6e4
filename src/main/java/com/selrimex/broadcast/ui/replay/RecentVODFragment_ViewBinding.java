/*
 * Binds the fragment's list, loading and empty views by id and reads the grid column count from an
 * integer resource. unbind() clears the three views but leaves raw_size, and throws if it is
 * called a second time.
 */
package com.selrimex.broadcast.ui.replay;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class RecentVODFragment_ViewBinding implements Unbinder {
  private RecentVODFragment target;

  public RecentVODFragment_ViewBinding(RecentVODFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.empty = Utils.findRequiredView(source, R.id.tv_empty, "field 'empty'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // The integer is looked up through the view's resources, so it can differ by screen
    // configuration.
    target.raw_size = res.getInteger(R.integer.section_raw);
  }

  @Override
  public void unbind() {
    RecentVODFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading = null;
    target.empty = null;
  }
}
