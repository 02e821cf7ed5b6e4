/*
 * Tells DiffUtil how rows of the package detail list map between an old and a new list. Two
 * ProgramInfo items are the same item when their p_id matches, and two ContentDetail items when
 * their content_id matches. Their contents count as equal when p_title or title match. Items of
 * different types, and any other DetailItem types, never match.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.selrimex.broadcast.ui.detail.DetailItem;

import java.util.List;

public class PackageDetailDiffCallback extends DiffUtil.Callback {

    private final List<DetailItem> mOldList;
    private final List<DetailItem> mNewList;

    public PackageDetailDiffCallback(List<DetailItem> oldList, List<DetailItem> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty.
        return mOldList == null ? 0 : mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList == null ? 0 : mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        DetailItem oldProgram = mOldList.get(oldItemPosition);
        DetailItem newProgram = mNewList.get(newItemPosition);
        // If both are ProgramInfo but their p_id values differ, this falls through to the
        // ContentDetail test rather than returning false here.
        if (oldProgram instanceof ProgramInfo && newProgram instanceof ProgramInfo
                && TextUtils.equals(((ProgramInfo) oldProgram).p_id, ((ProgramInfo) newProgram).p_id)) {
            return true;
        }
        return oldProgram instanceof ContentDetail && newProgram instanceof ContentDetail
                && TextUtils.equals(((ContentDetail) oldProgram).content_id, ((ContentDetail) newProgram).content_id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DetailItem oldProgram = mOldList.get(oldItemPosition);
        DetailItem newProgram = mNewList.get(newItemPosition);
        // Only the title decides. When it matches, DiffUtil reports the row as unchanged and the
        // adapter does not rebind it, even if other fields differ.
        if (oldProgram instanceof ProgramInfo && newProgram instanceof ProgramInfo
                && TextUtils.equals(((ProgramInfo) oldProgram).p_title, ((ProgramInfo) newProgram).p_title)) {
            return true;
        }
        return oldProgram instanceof ContentDetail && newProgram instanceof ContentDetail
                && TextUtils.equals(((ContentDetail) oldProgram).title, ((ContentDetail) newProgram).title);
    }
}
