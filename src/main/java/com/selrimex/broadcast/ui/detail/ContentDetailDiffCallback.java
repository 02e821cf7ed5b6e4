/*
 * Tells DiffUtil how two lists of DetailItem entries differ. Only ContentDetail entries are really
 * compared: two are the same item when their content_id strings are equal, and have the same
 * contents when their titles are equal. Any pair involving another DetailItem type counts as
 * different, so such rows are reported as removed and inserted on every diff. A null list reports
 * size zero, so its items are never read.
 */
package com.selrimex.broadcast.ui.detail;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.ContentDetail;

import java.util.List;

public class ContentDetailDiffCallback extends DiffUtil.Callback {

    private final List<DetailItem> mOldList;
    private final List<DetailItem> mNewList;

    public ContentDetailDiffCallback(List<DetailItem> oldList, List<DetailItem> newList) {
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
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = mOldList.get(oldItemPosition);
        Object newItem = mNewList.get(newItemPosition);

        if ((oldItem instanceof ContentDetail) && (newItem instanceof ContentDetail)) {
            ContentDetail oldDetail = (ContentDetail) oldItem;
            ContentDetail newDetail = (ContentDetail) newItem;
            // TextUtils.equals treats two nulls as equal, so two details that both lack a
            // content_id are matched as the same item.
            return TextUtils.equals(oldDetail.content_id, newDetail.content_id);
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = mOldList.get(oldItemPosition);
        Object newItem = mNewList.get(newItemPosition);

        if ((oldItem instanceof ContentDetail) && (newItem instanceof ContentDetail)) {
            ContentDetail oldDetail = (ContentDetail) oldItem;
            ContentDetail newDetail = (ContentDetail) newItem;
            // Only the title is compared, so an item whose title is unchanged is reported
            // unchanged even if its other fields differ, and it is not rebound.
            return TextUtils.equals(oldDetail.title, newDetail.title);
        }
        return false;
    }
}
