/*
 * Tells DiffUtil how an old and a new list of search detail items differ, so the adapter can
 * update only the changed rows. Items match only when both are ContentDetail with equal content_id
 * or both are ProgramInfo with equal p_id; matched items count as unchanged when their title or
 * p_title is equal. A null list counts as size zero.
 */
package com.selrimex.broadcast.ui.search;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.selrimex.broadcast.ui.detail.DetailItem;

import java.util.List;

public class SearchDetailDiffCallback extends DiffUtil.Callback {
  private final List<DetailItem> mOldList;
  private final List<DetailItem> mNewList;

  public SearchDetailDiffCallback(List<DetailItem> oldList, List<DetailItem> newList) {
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
    DetailItem oldItem = mOldList.get(oldItemPosition);
    DetailItem newItem = mNewList.get(newItemPosition);
    // Mixed types never match, so a position that turns from a program into a content item is
    // treated as a removal plus an insertion.
    if (oldItem instanceof ContentDetail && newItem instanceof ContentDetail) {
      return TextUtils.equals(((ContentDetail) oldItem).content_id, ((ContentDetail) newItem).content_id);
    } else if (oldItem instanceof ProgramInfo && newItem instanceof ProgramInfo) {
      return TextUtils.equals(((ProgramInfo) oldItem).p_id, ((ProgramInfo) newItem).p_id);
    }
    return false;
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    DetailItem oldItem = mOldList.get(oldItemPosition);
    DetailItem newItem = mNewList.get(newItemPosition);
    // Only titles are compared, so a change in any other field, such as a thumbnail, does not make
    // DiffUtil report the item as changed.
    if (oldItem instanceof ContentDetail && newItem instanceof ContentDetail) {
      return TextUtils.equals(((ContentDetail) oldItem).title, ((ContentDetail) newItem).title);
    } else if (oldItem instanceof ProgramInfo && newItem instanceof ProgramInfo) {
      return TextUtils.equals(((ProgramInfo) oldItem).p_title, ((ProgramInfo) newItem).p_title);
    }
    return false;
  }

  @Nullable
  @Override
  public Object getChangePayload(int oldItemPosition, int newItemPosition) {
    // Implement method if you're going to use ItemAnimator
    return super.getChangePayload(oldItemPosition, newItemPosition);
  }
}
