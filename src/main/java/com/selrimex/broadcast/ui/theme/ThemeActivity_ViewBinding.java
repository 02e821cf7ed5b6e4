/*
 * Wires ThemeActivity to its layout. The constructor assigns every bound view field from the
 * source view and reads divider and raw_size from resources. unbind nulls the view fields again.
 * Every lookup is required, so a layout missing any listed id throws during binding. divider and
 * raw_size keep their values after unbind, and a second unbind throws.
 */
package com.selrimex.broadcast.ui.theme;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ThemeActivity_ViewBinding implements Unbinder {
  private ThemeActivity target;

  @UiThread
  public ThemeActivity_ViewBinding(ThemeActivity target) {
    // Uses the decor view, so lookups search the whole window layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
    this.target = target;

    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.frame = Utils.findRequiredView(source, R.id.frame, "field 'frame'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tv_other_theme = Utils.findRequiredViewAsType(source, R.id.tv_other_theme, "field 'tv_other_theme'", TextView.class);
    // The field iv_close is bound to the id iv_close_w, so the layout must use that id.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close_w, "field 'iv_close'", ImageView.class);
    target.tagRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_main, "field 'tagRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'linearLayout'", LinearLayout.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Converted to whole pixels, e.g. 4dp at a density of 2.75 gives 11 px.
    target.divider = res.getDimensionPixelSize(R.dimen.detail_inner_divider);
    // Read per configuration like any integer resource, so the column count and the orientation
    // rule in onViewReady follow the active resource set.
    target.raw_size = context.getResources().getInteger(R.integer.theme_raw);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind fails at the check
    // above.
    this.target = null;

    // Only view fields are cleared; the two resource values stay in place.
    target.tv_error = null;
    target.loadingView = null;
    target.frame = null;
    target.recyclerView = null;
    target.view = null;
    target.tv_other_theme = null;
    target.iv_close = null;
    target.tagRecyclerView = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.linearLayout = null;
    target.contentRecyclerView = null;
    target.tvTitle = null;
  }
}
