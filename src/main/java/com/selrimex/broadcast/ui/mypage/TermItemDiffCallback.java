/*
 * Gives DiffUtil the keys for comparing two lists of pass rows. The size methods treat a null list
 * as empty, areItemsTheSame pairs old and new rows by identity fields, and DiffUtil asks
 * areContentsTheSame only for pairs already matched, to decide whether the row must be rebound.
 */
package com.selrimex.broadcast.ui.mypage;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.MyTermItem;

import java.util.List;

/**
 * Pass rows match by their title and start date, and are unchanged while their status and end date
 * are.
 */
public class TermItemDiffCallback extends DiffUtil.Callback {

    private final List<MyTermItem> mOldList;
    private final List<MyTermItem> mNewList;

    public TermItemDiffCallback(List<MyTermItem> oldList, List<MyTermItem> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so diffing from or to null gives only inserts or removes,
        // and the get calls below are never made on it.
        return mOldList == null ? 0 : mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList == null ? 0 : mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MyTermItem oldItem = mOldList.get(oldItemPosition);
        MyTermItem newItem = mNewList.get(newItemPosition);
        // TextUtils.equals counts two nulls as equal, so two rows that both lack a title and a
        // start date match each other.
        return TextUtils.equals(oldItem.ticket_title, newItem.ticket_title)
                && TextUtils.equals(oldItem.b_date, newItem.b_date);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MyTermItem oldItem = mOldList.get(oldItemPosition);
        MyTermItem newItem = mNewList.get(newItemPosition);
        // Only status and end date are compared, so a change in any other field leaves the matched
        // row as it is on screen.
        return TextUtils.equals(oldItem.status, newItem.status)
                && TextUtils.equals(oldItem.e_date, newItem.e_date);
    }
}
