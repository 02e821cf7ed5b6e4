/*
 * Fills PackageListActivity's view fields by id from a root view and its two resource fields from
 * that view's resources, and unbind clears the view fields again. findRequiredViewAsType throws
 * when an id is missing or has the wrong type, so the layout must hold all seven views.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.ui.FloatingLayout;
import com.google.android.material.appbar.AppBarLayout;

public class PackageListActivity_ViewBinding implements Unbinder {
  private PackageListActivity target;

  @UiThread
  public PackageListActivity_ViewBinding(PackageListActivity target) {
    // The one-argument form uses the activity window's decor view as the root, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageListActivity_ViewBinding(PackageListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ContentLoadingProgressBar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
    target.floatingMenu = Utils.findRequiredViewAsType(source, R.id.floating_menu, "field 'floatingMenu'", FloatingLayout.class);
    
    Resources res = source.getContext().getResources();
    // The resource values are read from the root view's context, and unbind leaves
    // program_detail_space and raw_size set.
    target.program_detail_space = res.getDimensionPixelSize(R.dimen.program_detail_space);
    target.raw_size = res.getInteger(R.integer.section_raw);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageListActivity target = this.target;
    // A second unbind call throws; the first clears target so the binding no longer refers to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.appBar = null;
    target.loading = null;
    target.tvEmpty = null;
    target.container = null;
    target.floatingMenu = null;
  }
}
