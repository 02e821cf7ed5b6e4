/*
 * Binds the single tag TextView of one tag row to its holder field by id, and clears it again on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.selrimex.broadcast.ui.theme;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ThemeListAdapter$ThemeViewHolder$TagAdapter$TagHolder_ViewBinding implements Unbinder {
  private ThemeListAdapter.ThemeViewHolder.TagAdapter.TagHolder target;

  public ThemeListAdapter$ThemeViewHolder$TagAdapter$TagHolder_ViewBinding(ThemeListAdapter.ThemeViewHolder.TagAdapter.TagHolder target,
      View source) {
    this.target = target;

    // Throws if the tag row layout has no tv_tag view or if that view is not a TextView.
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemeListAdapter.ThemeViewHolder.TagAdapter.TagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tag = null;
  }
}
