/*
 * Compares an old and a new bookmark list for DiffUtil, matching rows by idx and treating a row as
 * unchanged when its title is equal, so a RecyclerView adapter can apply minimal updates.
 */
package com.selrimex.broadcast.ui.like;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.BookMark;

import java.util.List;

public class BookMarkDiffCallback extends DiffUtil.Callback {

    private final List<BookMark> mOldList;
    private final List<BookMark> mNewList;

    public BookMarkDiffCallback(List<BookMark> olds, List<BookMark> news) {
        mOldList = olds;
        mNewList = news;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil never indexes into it.
        return mOldList == null ? 0 : mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList == null ? 0 : mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        BookMark oldItem = mOldList.get(oldItemPosition);
        BookMark newItem = mNewList.get(newItemPosition);
        return oldItem.idx == newItem.idx;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        BookMark oldItem = mOldList.get(oldItemPosition);
        BookMark newItem = mNewList.get(newItemPosition);
        // Only the title is compared, so a change in any other field is not reported as a content
        // change.
        return TextUtils.equals(oldItem.title, newItem.title);
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Defers to the DiffUtil default, which gives no payload, so a changed row gets a full
        // rebind.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
