/*
 * Binds the on-air row's image and its fallback text into View6Holder, and unbind clears both
 * fields. View6Holder.bind shows one or the other depending on whether the item has a channel id.
 */
package com.selrimex.broadcast.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class MainAdapter$View6Holder_ViewBinding implements Unbinder {
  private MainAdapter.View6Holder target;

  @UiThread
  public MainAdapter$View6Holder_ViewBinding(MainAdapter.View6Holder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The fallback text is looked up under R.id.tv_no_onair and must be a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no_onair, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.View6Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
