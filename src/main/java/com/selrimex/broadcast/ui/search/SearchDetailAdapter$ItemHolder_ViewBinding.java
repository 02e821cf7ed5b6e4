/*
 * Binds the five views of a content search row to SearchDetailAdapter.ItemHolder's fields by
 * resource id, failing at bind time if the row layout lacks any of them. unbind nulls the same
 * fields and drops the holder reference, so a second unbind call throws instead of silently
 * repeating.
 */
package com.selrimex.broadcast.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class SearchDetailAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SearchDetailAdapter.ItemHolder target;

  public SearchDetailAdapter$ItemHolder_ViewBinding(SearchDetailAdapter.ItemHolder target, View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvVodType = Utils.findRequiredViewAsType(source, R.id.tv_vod_type, "field 'tvVodType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchDetailAdapter.ItemHolder target = this.target;
    // A null target means unbind has already run on this binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvCategory = null;
    target.tvVodType = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
