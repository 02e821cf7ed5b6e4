/*
 * Looks up the fragment's recycler, loading and empty views in its inflated layout when the
 * fragment binds, and nulls those references on unbind. The fragment calls unbind from
 * onDestroyView through the Unbinder that ButterKnife.bind returns. Each view is required, so a
 * layout missing one of them fails at bind time.
 */
package com.selrimex.broadcast.ui.programlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ProgramListFragment_ViewBinding implements Unbinder {
  private ProgramListFragment target;

  @UiThread
  public ProgramListFragment_ViewBinding(ProgramListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.empty = Utils.findRequiredView(source, R.id.tv_empty, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramListFragment target = this.target;
    // Each binding can be cleared only once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading = null;
    target.empty = null;
  }
}
