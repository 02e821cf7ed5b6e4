/*
 * Binds the theme cell's title, count text and background frame into a ThemeHolder of the theme
 * row's nested list. The frame is kept as a plain View because ThemeHolder.bind only changes its
 * background resource.
 */
package com.selrimex.broadcast.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class MainAdapter$View5Holder$RecoThemeAdapter$ThemeHolder_ViewBinding implements Unbinder {
  private MainAdapter.View5Holder.RecoThemeAdapter.ThemeHolder target;

  @UiThread
  public MainAdapter$View5Holder$RecoThemeAdapter$ThemeHolder_ViewBinding(
      MainAdapter.View5Holder.RecoThemeAdapter.ThemeHolder target, View source) {
    this.target = target;

    // title and count must be TextViews. A missing id throws while the holder is being
    // constructed, before its click listener is set.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'count'", TextView.class);
    target.iv_bg = Utils.findRequiredView(source, R.id.main_frame, "field 'iv_bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.View5Holder.RecoThemeAdapter.ThemeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.count = null;
    target.iv_bg = null;
  }
}
