/*
 * Binds ReplayActivity's views and the buy-all click handler through ButterKnife's Utils, and
 * throws at once if a required view is missing or has the wrong type. It also reads the
 * section_raw integer resource into raw_size. unbind may run only once; it nulls the view fields
 * and removes the listener through the saved button view.
 */
package com.selrimex.broadcast.ui.replay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.ui.FloatingLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Fills ReplayActivity's view fields and raw_size, and wires the buy-pass button; unbind clears
 * the views and the listener.
 */
public class ReplayActivity_ViewBinding implements Unbinder {
  private ReplayActivity target;

  /**
   * Kept because the activity has no field for this button, and unbind needs the view to remove
   * its listener.
   */
  private View btnBuyAllView;

  @UiThread
  public ReplayActivity_ViewBinding(ReplayActivity target) {
    // Using the decor view as the root means the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplayActivity_ViewBinding(final ReplayActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.floatingMenu = Utils.findRequiredViewAsType(source, R.id.floating_menu, "field 'floatingMenu'", FloatingLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_all, "method 'termBuy'");
    btnBuyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termBuy();
      }
    });

    // raw_size comes from resources, so it can differ by configuration, and it is read once for
    // each binding.
    target.raw_size = source.getContext().getResources().getInteger(R.integer.section_raw);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // raw_size is left as it is, since it is a number and holds no view.
    target.toolbar = null;
    target.appbar = null;
    target.viewpager = null;
    target.tabs = null;
    target.floatingMenu = null;

    btnBuyAllView.setOnClickListener(null);
    btnBuyAllView = null;
  }
}
