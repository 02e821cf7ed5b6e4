/*
 * Binds the single category TextView of an LNBAdapter item row to the holder's tvCategory field
 * and sets it to null on unbind.
 */
package com.selrimex.broadcast.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class LNBAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LNBAdapter.ItemViewHolder target;

  @UiThread
  public LNBAdapter$ItemViewHolder_ViewBinding(LNBAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LNBAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the IllegalStateException above.
    this.target = null;

    target.tvCategory = null;
  }
}
