/*
 * Tells DiffUtil how an old and a new adapter list relate. Headers are matched by ch_title and
 * channels by channel_id, and entries of different kinds never match. A matched header is never
 * reported as having equal contents, so it is rebound on every update, while two channels count as
 * equal when three fields match.
 */
package com.selrimex.broadcast.ui.onairplus;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.OnAirPlusChannel;

import java.util.List;

public class OnairPlusDiffCallback extends DiffUtil.Callback {

    private final List<OnAirPlusItem> mOldList;
    private final List<OnAirPlusItem> mNewList;

    public OnairPlusDiffCallback(final List<OnAirPlusItem> oldList, final List<OnAirPlusItem> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as size 0, so DiffUtil then asks about none of its positions.
        return mOldList == null ? 0 : mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList == null ? 0 : mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        OnAirPlusItem oldItem = mOldList.get(oldItemPosition);
        OnAirPlusItem newItem = mNewList.get(newItemPosition);
        if (oldItem instanceof OnAirPlusHeader && newItem instanceof OnAirPlusHeader) {
            // TextUtils.equals treats two null titles as equal, so two headers without a title
            // match.
            if (TextUtils.equals(((OnAirPlusHeader) oldItem).ch_title, ((OnAirPlusHeader) newItem).ch_title)) {
                return true;
            }
        } else if (oldItem instanceof OnAirPlusChannel && newItem instanceof OnAirPlusChannel) {
            if (TextUtils.equals(((OnAirPlusChannel) oldItem).channel_id, ((OnAirPlusChannel) newItem).channel_id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        OnAirPlusItem oldItem = mOldList.get(oldItemPosition);
        OnAirPlusItem newItem = mNewList.get(newItemPosition);
        if (oldItem instanceof OnAirPlusHeader && newItem instanceof OnAirPlusHeader) {
            // Returning false makes DiffUtil report a change for every matched header, so
            // ScheduleVH.bind runs again and rebuilds the inner schedule list.
            return false;
        } else if (oldItem instanceof OnAirPlusChannel && newItem instanceof OnAirPlusChannel) {
            // channel_title, p_title and is_on are compared, so a change to any of them rebinds
            // the row.
            if (TextUtils.equals(((OnAirPlusChannel) oldItem).channel_title, ((OnAirPlusChannel) newItem).channel_title)
                    && TextUtils.equals(((OnAirPlusChannel) oldItem).p_title, ((OnAirPlusChannel) newItem).p_title)
                    && TextUtils.equals(((OnAirPlusChannel) oldItem).is_on, ((OnAirPlusChannel) newItem).is_on)) {
                return true;
            } else {
                return false;
            }
        }
        // Entries that are neither two headers nor two channels are never equal.
        return false;
    }
}
