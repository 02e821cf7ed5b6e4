/*
 * Tells DiffUtil how two ProgramInfo lists relate. Items are matched by p_id, and matched items
 * count as unchanged whenever p_badge is equal, so a changed title with the same badge is not
 * reported. A null list counts as empty.
 */
package com.selrimex.broadcast.ui.programlist;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.ProgramInfo;

import java.util.List;

public class ProgramListDiffCallback extends DiffUtil.Callback {

    private final List<ProgramInfo> mOldList;
    private final List<ProgramInfo> mNewList;

    public ProgramListDiffCallback(List<ProgramInfo> oldList, List<ProgramInfo> newList) {

        this.mOldList = oldList;
        this.mNewList = newList;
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
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        final ProgramInfo oldInfo = mOldList.get(oldItemPosition);
        final ProgramInfo newInfo = mNewList.get(newItemPosition);

        // TextUtils.equals also treats two null ids as equal, so such items are matched with each
        // other.
        if(TextUtils.equals(oldInfo.p_id, newInfo.p_id))
            return true;

        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final ProgramInfo oldInfo = mOldList.get(oldItemPosition);
        final ProgramInfo newInfo = mNewList.get(newItemPosition);
        // Only the badge is compared. Differences in any other field do not cause a rebind.
        if (oldInfo.p_badge == newInfo.p_badge) {
            return true;
        }

        return false;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
