/*
 * DiffUtil callback for ProgramDetailAdapter: two rows are the same item when their content_id
 * matches and unchanged when their title matches. A null list counts as size zero. The default
 * null payload makes a changed row rebind fully through onBindViewHolder.
 */
package com.selrimex.broadcast.ui.programdetail;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.ContentDetail;

import java.util.List;

public class ProgramDetailDiffCallback extends DiffUtil.Callback {
  private final List<ContentDetail> mOldList;
  private final List<ContentDetail> mNewList;


  public ProgramDetailDiffCallback(List<ContentDetail> oldTodoItems, List<ContentDetail> newTodoItems) {
    mOldList = oldTodoItems;
    mNewList = newTodoItems;
  }

  @Override public int getOldListSize() {
    return mOldList == null ? 0 : mOldList.size();
  }

  @Override public int getNewListSize() {
    return mNewList == null ? 0 : mNewList.size();
  }

  @Override public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    ContentDetail oldItem = mOldList.get(oldItemPosition);
    ContentDetail newItem = mNewList.get(newItemPosition);

    // TextUtils.equals treats two null ids as equal, so such rows count as the same item.
    if (TextUtils.equals(oldItem.content_id, newItem.content_id)) {
      return true;
    }
    return false;
  }

  @Override public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    ContentDetail oldItem = mOldList.get(oldItemPosition);
    ContentDetail newItem = mNewList.get(newItemPosition);

    // Only the title is compared, so a row whose thumbnail or duration changed under the same
    // title is not rebound.
    if (TextUtils.equals(oldItem.title, newItem.title)) {
      return true;
    }
    return false;
  }

  @Override
  public Object getChangePayload(int oldItemPosition, int newItemPosition) {
    // The base implementation returns null, so no partial-update payload is sent.
    return super.getChangePayload(oldItemPosition, newItemPosition);
  }
}
