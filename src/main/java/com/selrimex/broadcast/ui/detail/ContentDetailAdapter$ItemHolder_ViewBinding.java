/*
 * Looks up the twelve views of a list row and stores them in ItemHolder, then nulls them on
 * unbind. It runs from ButterKnife.bind inside ItemHolder's constructor, so ItemHolder.bind can
 * use every field without null checks. Every lookup is required and throws IllegalStateException
 * naming the quoted field when the id is absent, or, for the typed lookups, when the view is of
 * another class.
 */
package com.selrimex.broadcast.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ContentDetailAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ContentDetailAdapter.ItemHolder target;

  @UiThread
  public ContentDetailAdapter$ItemHolder_ViewBinding(ContentDetailAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tvVodTitle = Utils.findRequiredViewAsType(source, R.id.tv_vod_title, "field 'tvVodTitle'", TextView.class);
    // space and frame are fetched untyped; frame only needs View methods for its selected state
    // and click listener.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvVodType = Utils.findRequiredViewAsType(source, R.id.tv_vod_type, "field 'tvVodType'", TextView.class);
    target.tvBillType = Utils.findRequiredViewAsType(source, R.id.tv_bill_type, "field 'tvBillType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.frame = Utils.findRequiredView(source, R.id.frame, "field 'frame'");
    target.iv_item_play = Utils.findRequiredViewAsType(source, R.id.iv_item_play, "field 'iv_item_play'", ImageView.class);
    // ItemHolder.bind swaps this age overlay pair against iv_item_play, so all three must exist in
    // the row.
    target.bg_19age = Utils.findRequiredViewAsType(source, R.id.bg_19age, "field 'bg_19age'", ImageView.class);
    target.tv_19age = Utils.findRequiredViewAsType(source, R.id.tv_19age, "field 'tv_19age'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentDetailAdapter.ItemHolder target = this.target;
    // Nulling target before the fields means a second unbind throws here instead of clearing a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVodTitle = null;
    target.space = null;
    target.ivThumb = null;
    target.tvCategory = null;
    target.tvVodType = null;
    target.tvBillType = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.frame = null;
    target.iv_item_play = null;
    target.bg_19age = null;
    target.tv_19age = null;
  }
}
