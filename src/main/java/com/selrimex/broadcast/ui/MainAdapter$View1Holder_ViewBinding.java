/*
 * Copies the promotion row's pager view and four dimension resources into a
 * MainAdapter.View1Holder when constructed, and unbind later drops the view reference.
 * ButterKnife.bind in the holder's constructor builds this class, so the fields are set before the
 * holder's bind() configures the pager.
 */
package com.selrimex.broadcast.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.tmall.ultraviewpager.UltraViewPager;

public class MainAdapter$View1Holder_ViewBinding implements Unbinder {
  private MainAdapter.View1Holder target;

  @UiThread
  public MainAdapter$View1Holder_ViewBinding(MainAdapter.View1Holder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", UltraViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize turns each dimension resource into whole pixels, so the holder's
    // stroke, padding, margin and radius fields are plain int pixel counts.
    target.stroke_width = res.getDimensionPixelSize(R.dimen.stroke_width);
    target.indicator_padding = res.getDimensionPixelSize(R.dimen.indicator_padding);
    target.indicator_bottom = res.getDimensionPixelSize(R.dimen.indicator_bottom);
    target.indicator_radius = res.getDimensionPixelSize(R.dimen.indicator_radius);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.View1Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view reference is cleared; the four int fields hold no view and keep their values.
    target.viewPager = null;
  }
}
