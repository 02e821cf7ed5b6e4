/*
 * Fills HoriHolder's title and inner RecyclerView fields from the strip row and reads the divider
 * dimension, releasing the views on unbind. Because this runs inside ButterKnife.bind, divider
 * already holds its pixel value when HoriHolder's constructor passes it to the item decoration.
 */
package com.selrimex.broadcast.ui.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ContentDetailAdapter$HoriHolder_ViewBinding implements Unbinder {
  private ContentDetailAdapter.HoriHolder target;

  @UiThread
  public ContentDetailAdapter$HoriHolder_ViewBinding(ContentDetailAdapter.HoriHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_inner = Utils.findRequiredViewAsType(source, R.id.rv_inner, "field 'rv_inner'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels for the current screen density.
    target.divider = res.getDimensionPixelSize(R.dimen.detail_inner_divider);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentDetailAdapter.HoriHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // divider is a primitive, so it is left as is.
    target.tv_title = null;
    target.rv_inner = null;
  }
}
