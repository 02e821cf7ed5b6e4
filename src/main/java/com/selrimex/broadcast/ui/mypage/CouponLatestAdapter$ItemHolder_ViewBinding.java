/*
 * Connects the seven child views of one coupon row to an ItemHolder's fields by id, so the holder
 * can fill them without further lookups. Unbind nulls those fields and throws if it is called a
 * second time. No listeners are set here, because ItemHolder attaches its own click handler.
 */
package com.selrimex.broadcast.ui.mypage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class CouponLatestAdapter$ItemHolder_ViewBinding implements Unbinder {
  private CouponLatestAdapter.ItemHolder target;

  public CouponLatestAdapter$ItemHolder_ViewBinding(CouponLatestAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRegiDate = Utils.findRequiredViewAsType(source, R.id.tv_regi_date, "field 'tvRegiDate'", TextView.class);
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    // space and tv_badge are taken as plain View with no type check, so any view type with those
    // ids is accepted.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.tv_vod_type = Utils.findRequiredViewAsType(source, R.id.tv_vod_type, "field 'tv_vod_type'", TextView.class);
    target.tvUseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_use_coupon, "field 'tvUseCoupon'", TextView.class);
    target.tv_badge = Utils.findRequiredView(source, R.id.tv_badge, "field 'tv_badge'");
  }

  @Override
  public void unbind() {
    CouponLatestAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRegiDate = null;
    target.tvValidDate = null;
    target.space = null;
    target.tv_vod_type = null;
    target.tvUseCoupon = null;
    target.tv_badge = null;
  }
}
