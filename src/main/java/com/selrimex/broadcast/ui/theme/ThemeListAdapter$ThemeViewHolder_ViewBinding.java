/*
 * Looks up the title, count and nested RecyclerView of one theme row by id, stores them in the
 * holder, and loads the theme_color array into it. unbind nulls the view fields and its own
 * target, so a second unbind throws IllegalStateException.
 */
package com.selrimex.broadcast.ui.theme;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ThemeListAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private ThemeListAdapter.ThemeViewHolder target;

  public ThemeListAdapter$ThemeViewHolder_ViewBinding(ThemeListAdapter.ThemeViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // This view has to be found here, because the holder constructor sets its layout manager right
    // after binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.themeColor = source.getContext().getResources().getStringArray(R.array.theme_color);
  }

  @Override
  public void unbind() {
    ThemeListAdapter.ThemeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_count = null;
    target.recyclerView = null;
  }
}
