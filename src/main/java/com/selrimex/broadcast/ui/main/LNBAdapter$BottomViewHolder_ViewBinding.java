/*
 * Looks up the two clickable views of an LNBAdapter bottom row by id and assigns them to the
 * holder, then clears them again on unbind.
 */
package com.selrimex.broadcast.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class LNBAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private LNBAdapter.BottomViewHolder target;

  @UiThread
  public LNBAdapter$BottomViewHolder_ViewBinding(LNBAdapter.BottomViewHolder target, View source) {
    this.target = target;

    target.tv_zam = Utils.findRequiredView(source, R.id.tv_zam, "field 'tv_zam'");
    target.tv_broadcast = Utils.findRequiredView(source, R.id.tv_broadcast, "field 'tv_broadcast'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LNBAdapter.BottomViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_zam = null;
    target.tv_broadcast = null;
  }
}
