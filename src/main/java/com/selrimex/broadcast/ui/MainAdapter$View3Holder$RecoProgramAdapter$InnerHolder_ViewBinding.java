/*
 * Binds the title text and round logo image of one cell in the recommended-program row's nested
 * list into an InnerHolder, and releases both on unbind. The InnerHolder constructor runs it
 * before it installs its click listener.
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

public class MainAdapter$View3Holder$RecoProgramAdapter$InnerHolder_ViewBinding implements Unbinder {
  private MainAdapter.View3Holder.RecoProgramAdapter.InnerHolder target;

  @UiThread
  public MainAdapter$View3Holder$RecoProgramAdapter$InnerHolder_ViewBinding(MainAdapter.View3Holder.RecoProgramAdapter.InnerHolder target,
      View source) {
    this.target = target;

    // The field named title is found under R.id.iv_title and must be a TextView, or the lookup
    // throws.
    target.title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'title'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.View3Holder.RecoProgramAdapter.InnerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.circleImageView = null;
  }
}
