/*
 * Looks up each view of one content row by its id, stores it in the matching ItemViewHolder field,
 * and loads the theme_color string array into the holder; unbind clears the view fields again.
 * Unbinding works once only, because unbind nulls its own target and a second call throws
 * IllegalStateException.
 */
package com.selrimex.broadcast.ui.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ThemeContentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ThemeContentAdapter.ItemViewHolder target;

  public ThemeContentAdapter$ItemViewHolder_ViewBinding(ThemeContentAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the row layout lacks the id or the view
    // has another type, so the layout and the holder fields must stay in step.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTurn = Utils.findRequiredViewAsType(source, R.id.tv_turn, "field 'tvTurn'", TextView.class);
    target.themeColor = source.getContext().getResources().getStringArray(R.array.theme_color);
  }

  @Override
  public void unbind() {
    ThemeContentAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.ivPlay = null;
    target.bg = null;
    target.tvCategory = null;
    target.tvType = null;
    target.tvTitle = null;
    target.tvTurn = null;
  }
}
