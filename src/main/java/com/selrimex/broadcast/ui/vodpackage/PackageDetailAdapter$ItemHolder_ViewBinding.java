/*
 * Attaches the views of a VOD list row to its holder and detaches them again. The constructor
 * looks up nine views by id in the row, with a type check where the field has a widget type.
 * unbind clears target and then nulls the same nine fields, so it can run only once.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class PackageDetailAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PackageDetailAdapter.ItemHolder target;

  public PackageDetailAdapter$ItemHolder_ViewBinding(PackageDetailAdapter.ItemHolder target, View source) {
    this.target = target;

    target.tvVodTitle = Utils.findRequiredViewAsType(source, R.id.tv_vod_title, "field 'tvVodTitle'", TextView.class);
    // space and frame are plain Views, so only their presence is checked; frame later carries the
    // row's selected state and click handler.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvVodType = Utils.findRequiredViewAsType(source, R.id.tv_vod_type, "field 'tvVodType'", TextView.class);
    target.tvBillType = Utils.findRequiredViewAsType(source, R.id.tv_bill_type, "field 'tvBillType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.frame = Utils.findRequiredView(source, R.id.frame, "field 'frame'");
  }

  @Override
  public void unbind() {
    PackageDetailAdapter.ItemHolder target = this.target;
    // Throws on a second call because the first one nulls target.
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
  }
}
