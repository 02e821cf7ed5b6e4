/*
 * Finds the three views of an ItemVH row inside the inflated layout and stores them in the
 * holder's fields, then releases them in unbind. The constructor must run before the holder reads
 * any of its views, and unbind may run only once per binding.
 */
package com.selrimex.broadcast.ui.onairplus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class OnAirPlusRecyclerViewAdapter$ItemVH_ViewBinding implements Unbinder {
  private OnAirPlusRecyclerViewAdapter.ItemVH target;

  public OnAirPlusRecyclerViewAdapter$ItemVH_ViewBinding(OnAirPlusRecyclerViewAdapter.ItemVH target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvPTitle = Utils.findRequiredViewAsType(source, R.id.tv_p_title, "field 'tvPTitle'", TextView.class);
    target.tvPTurn = Utils.findRequiredViewAsType(source, R.id.tv_p_turn, "field 'tvPTurn'", TextView.class);
  }

  @Override
  public void unbind() {
    OnAirPlusRecyclerViewAdapter.ItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvPTitle = null;
    target.tvPTurn = null;
  }
}
