package com.selrimex.broadcast.ui.onair;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.ui.onair.vo.Chat;
import com.selrimex.broadcast.ui.onair.vo.OnAirItem;

import java.util.List;

/**
 * Chat rows match by id and are unchanged while their name and text are. The schedule, header and
 * ad rows match by their type; setScheduleList refreshes the schedule row by itself, so they count
 * as unchanged.
 */
public class OnairDiffCallback extends DiffUtil.Callback {

    private final List<OnAirItem> mOldList;
    private final List<OnAirItem> mNewList;

    public OnairDiffCallback(List<OnAirItem> oldList, List<OnAirItem> newList) {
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
        OnAirItem oldItem = mOldList.get(oldItemPosition);
        OnAirItem newItem = mNewList.get(newItemPosition);
        if (oldItem instanceof Chat && newItem instanceof Chat) {
            return TextUtils.equals(((Chat) oldItem).id, ((Chat) newItem).id);
        }
        return oldItem.getClass() == newItem.getClass();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        OnAirItem oldItem = mOldList.get(oldItemPosition);
        OnAirItem newItem = mNewList.get(newItemPosition);
        if (oldItem instanceof Chat && newItem instanceof Chat) {
            Chat oldChat = (Chat) oldItem;
            Chat newChat = (Chat) newItem;
            return TextUtils.equals(oldChat.name, newChat.name) && TextUtils.equals(oldChat.content, newChat.content);
        }
        return true;
    }
}
