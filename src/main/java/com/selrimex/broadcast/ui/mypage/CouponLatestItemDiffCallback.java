/*
 * Tells DiffUtil how two snapshots of coupon rows relate, so CouponLatestAdapter can send precise
 * insert, remove, move and change events. Two rows are the same item when their idused_coupon
 * values match. A matching row counts as unchanged when its idissued_coupon also matches. A null
 * list counts as empty when sizes are reported.
 */
package com.selrimex.broadcast.ui.mypage;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.CouponLatest;

import java.util.List;

public class CouponLatestItemDiffCallback extends DiffUtil.Callback {

  private final List<CouponLatest> mOldList;
  private final List<CouponLatest> mNewList;

  public CouponLatestItemDiffCallback(List<CouponLatest> oldList, List<CouponLatest> newList) {
    this.mOldList = oldList;
    this.mNewList = newList;
  }

  @Override
  public int getOldListSize() {
    return null == mOldList ? 0 : mOldList.size();
  }

  @Override
  public int getNewListSize() {
    return null == mNewList ? 0 : mNewList.size();
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    CouponLatest oldData = mOldList.get(oldItemPosition);
    CouponLatest newData = mNewList.get(newItemPosition);
    // Identity comes from idused_coupon alone, so a row whose other fields change is reported as
    // changed in place, not removed and inserted again.
    return oldData.idused_coupon == newData.idused_coupon;
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    CouponLatest oldData = mOldList.get(oldItemPosition);
    CouponLatest newData = mNewList.get(newItemPosition);
    // Content equality uses only idissued_coupon, compared with the null-safe TextUtils.equals; no
    // other field is compared.
    return TextUtils.equals(oldData.idissued_coupon, newData.idissued_coupon);
  }

  @Nullable
  @Override
  public Object getChangePayload(int oldItemPosition, int newItemPosition) {
    // Returning the default payload means a changed row is bound again in full.
    return super.getChangePayload(oldItemPosition, newItemPosition);
  }
}
