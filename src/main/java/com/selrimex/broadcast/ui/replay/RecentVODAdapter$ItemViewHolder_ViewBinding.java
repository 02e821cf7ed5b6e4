/*
 * Binds the seven views of a recent-VOD row into an ItemViewHolder's fields by resource id, and
 * clears them again on unbind. The constructor must run once with the row's root view before the
 * holder's bind() reads those fields, and unbind() may then be called only once.
 */
package com.selrimex.broadcast.ui.replay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class RecentVODAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RecentVODAdapter.ItemViewHolder target;

  public RecentVODAdapter$ItemViewHolder_ViewBinding(RecentVODAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so
    // after construction every field is non-null.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.iv_recent_vod_play = Utils.findRequiredViewAsType(source, R.id.iv_recent_vod_play, "field 'iv_recent_vod_play'", ImageView.class);
    target.bg_19age = Utils.findRequiredViewAsType(source, R.id.bg_19age, "field 'bg_19age'", ImageView.class);
    target.tv_19age = Utils.findRequiredViewAsType(source, R.id.tv_19age, "field 'tv_19age'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentVODAdapter.ItemViewHolder target = this.target;
    // A second unbind() fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvSubTitle = null;
    target.ivThumb = null;
    target.tvTitle = null;
    target.iv_recent_vod_play = null;
    target.bg_19age = null;
    target.tv_19age = null;
  }
}
