/*
 * Binds ProgramDetailActivity's annotated fields to views under a root view, which defaults to the
 * window's decor view. The info icon's click is routed to progInfo, and section_raw is read into
 * raw_size. Each required lookup throws if the id is missing or the view has the wrong type,
 * naming the field in the message. unbind nulls every view field and removes the click listener; a
 * second call throws IllegalStateException.
 */
package com.selrimex.broadcast.ui.programdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.ui.FloatingLayout;
import com.selrimex.broadcast.utils.ViewPagerExt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class ProgramDetailActivity_ViewBinding implements Unbinder {

  private ProgramDetailActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after target.iv_info has been
   * nulled.
   */
  private View ivInfoView;

  public ProgramDetailActivity_ViewBinding(ProgramDetailActivity target) {
    // The decor view is the root so every view in the activity's window is found.
    this(target, target.getWindow().getDecorView());
  }

  public ProgramDetailActivity_ViewBinding(final ProgramDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appbar'", AppBarLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_cate = Utils.findRequiredViewAsType(source, R.id.tv_cate, "field 'tv_cate'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.iv_main = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'iv_main'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_info, "field 'iv_info' and method 'progInfo'");
    target.iv_info = view;
    ivInfoView = view;
    // The debouncing listener drops taps that follow too quickly after one already handled, so
    // rapid taps cannot open several info dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.progInfo();
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerExt.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'error'", TextView.class);
    target.floatingMenu = Utils.findRequiredViewAsType(source, R.id.floating_menu, "field 'floatingMenu'", FloatingLayout.class);
    // Resolved from resources rather than from a view, matching the @BindInt field.
    target.raw_size = source.getContext().getResources().getInteger(R.integer.section_raw);
  }

  @Override public void unbind() {
    ProgramDetailActivity target = this.target;
    // target is nulled first, so a repeated unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbar = null;
    target.tabs = null;
    target.tv_toolbar_title = null;
    target.tv_type = null;
    target.tv_cate = null;
    target.tv_date = null;
    target.tv_subtitle = null;
    target.iv_main = null;
    target.tv_title = null;
    target.iv_info = null;
    target.viewpager = null;
    target.loading = null;
    target.error = null;
    target.floatingMenu = null;

    // Clearing the listener drops its reference to the activity held by the view.
    ivInfoView.setOnClickListener(null);
    ivInfoView = null;
  }
}
