/*
 * Tells DiffUtil how two reply lists differ. Rows are the same item when their id fields match,
 * and unchanged when ContentReply.equals returns true; a null list counts as empty.
 */
package com.selrimex.broadcast.ui.detail.reply;

import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.ContentReply;

import java.util.List;

import timber.log.Timber;

public class ReplyDiffCallback extends DiffUtil.Callback {
    private final List<ContentReply> mOldList;
    private final List<ContentReply> mNewList;

    public ReplyDiffCallback(List<ContentReply> oldList, List<ContentReply> newList) {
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
        //Item의 유니크한 아이디
        ContentReply oldReply = mOldList.get(oldItemPosition);
        ContentReply newReply = mNewList.get(newItemPosition);
        // The ids are ints, so == compares their values.
        return (oldReply.id == newReply.id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        //Item 콘텐츠 비교
        ContentReply oldReply = mOldList.get(oldItemPosition);
        ContentReply newReply = mNewList.get(newItemPosition);
        // Logs each content comparison that DiffUtil makes at error level through Timber, once per
        // compared pair.
        Timber.e("TEST %s", oldReply.equals(newReply));
        return oldReply.equals(newReply);
    }
}
