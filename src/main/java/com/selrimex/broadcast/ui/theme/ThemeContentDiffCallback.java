/*
 * Tells DiffUtil how two ContentDetail lists differ: rows match when their content_id values are
 * equal, and a matched row is redrawn only when its title changed. A null list counts as empty.
 */
package com.selrimex.broadcast.ui.theme;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.ContentDetail;

import java.util.List;

public class ThemeContentDiffCallback extends DiffUtil.Callback {

    private final List<ContentDetail> mOldList;
    private final List<ContentDetail> mNewList;

    public ThemeContentDiffCallback(List<ContentDetail> oldList, List<ContentDetail> newList) {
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
        ContentDetail oldItem = mOldList.get(oldItemPosition);
        ContentDetail newItem = mNewList.get(newItemPosition);
        // TextUtils.equals treats two null ids as equal, so items without a content_id all match
        // one another.
        return TextUtils.equals(oldItem.content_id, newItem.content_id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ContentDetail oldItem = mOldList.get(oldItemPosition);
        ContentDetail newItem = mNewList.get(newItemPosition);
        // Only title is compared, so a change to the thumb, category or episode fields of a
        // matched item does not rebind its row.
        return TextUtils.equals(oldItem.title, newItem.title);
    }
}
