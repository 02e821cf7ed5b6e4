/*
 * Tells DiffUtil how two CashItem lists differ so CashAdapter can dispatch item-level updates
 * instead of a full refresh. A null list counts as empty.
 */
package com.selrimex.broadcast.ui.mypage;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.CashItem;

import java.util.List;

public class CashItemDiffCallback extends DiffUtil.Callback {

    private final List<CashItem> mOldList;
    private final List<CashItem> mNewList;

    public CashItemDiffCallback(List<CashItem> oldList, List<CashItem> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList == null ? 0 : mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList == null ? 0 : mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
        final CashItem oldItem = mOldList.get(oldItemPosition);
        final CashItem newItem = mNewList.get(newItemPosition);
        // Rows are matched by purdate alone, so two entries that share a purdate are treated as
        // the same row.
        return oldItem.purdate == newItem.purdate;
    }

    @Override
    public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
        final CashItem oldItem = mOldList.get(oldItemPosition);
        final CashItem newItem = mNewList.get(newItemPosition);
        // Only the title is compared. A matched row whose price or cashtype changed while its
        // title did not is not rebound.
        return TextUtils.equals(oldItem.title, newItem.title);
    }
    @Nullable
    @Override
    public Object getChangePayload(final int oldItemPosition, final int newItemPosition) {
        // The default payload is null, so a changed row is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
