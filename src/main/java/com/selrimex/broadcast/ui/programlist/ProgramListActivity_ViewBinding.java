/*
 * Generated binding for the activity. The constructor finds each required view in the source view
 * and assigns it to the activity's fields, hooks the title and dim view clicks to titleClick and
 * dimViewClick, and reads the divider and column resources. Unbind nulls those view fields and
 * detaches both click listeners.
 */
package com.selrimex.broadcast.ui.programlist;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.ui.FloatingLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class ProgramListActivity_ViewBinding implements Unbinder {
  private ProgramListActivity target;

  private View titleClickView;

  private View dimViewClickView;

  public ProgramListActivity_ViewBinding(ProgramListActivity activity) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(activity, activity.getWindow().getDecorView());
  }

  public ProgramListActivity_ViewBinding(final ProgramListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title' and method 'titleClick'");
    target.tv_toolbar_title = Utils.castView(view, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    titleClickView = view;
    // The debouncing listener ignores clicks that follow too closely on one it has just handled,
    // so a fast double tap toggles the panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick();
      }
    });
    target.actionMenuView = Utils.findRequiredViewAsType(source, R.id.amvMenu, "field 'actionMenuView'", ActionMenuView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appbar'", AppBarLayout.class);
    target.rvInner = Utils.findRequiredViewAsType(source, R.id.rv_inner, "field 'rvInner'", RecyclerView.class);
    // The dim view is stored twice, as the activity field and as the click target kept for unbind.
    view = Utils.findRequiredView(source, R.id.view, "field 'dimView' and method 'dimViewClick'");
    target.dimView = view;
    dimViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dimViewClick();
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.floatingMenu = Utils.findRequiredViewAsType(source, R.id.floating_menu, "field 'floatingMenu'", FloatingLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The dimension is converted to whole pixels here, so the decoration's arithmetic works in px.
    target.divider = res.getDimensionPixelSize(R.dimen.category_divider);
    target.raw_size = res.getInteger(R.integer.section_raw);
  }

  @Override
  public void unbind() {
    ProgramListActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_toolbar_title = null;
    target.actionMenuView = null;
    target.appbar = null;
    target.rvInner = null;
    target.dimView = null;
    target.tabs = null;
    target.viewpager = null;
    target.floatingMenu = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    dimViewClickView.setOnClickListener(null);
    dimViewClickView = null;
  }
}
