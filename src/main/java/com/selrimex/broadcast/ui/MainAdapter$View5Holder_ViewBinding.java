/*
 * Stores the theme row's horizontal list view in View5Holder, whose constructor then gives it a
 * fixed size and a horizontal layout manager. unbind drops the reference once and throws if
 * repeated.
 */
package com.selrimex.broadcast.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class MainAdapter$View5Holder_ViewBinding implements Unbinder {
  private MainAdapter.View5Holder target;

  @UiThread
  public MainAdapter$View5Holder_ViewBinding(MainAdapter.View5Holder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.row_main5_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.View5Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
