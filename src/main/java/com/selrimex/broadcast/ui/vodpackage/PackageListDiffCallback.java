/*
 * Tells DiffUtil how two PackageInfo lists differ for PackageListAdapter.setContentList. Rows
 * match by p_id, and a matched row counts as changed only when bill_type differs; in that case the
 * new bill_type is offered as a Bundle payload under "BILL_TYPE".
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.PackageInfo;

import java.util.List;

import timber.log.Timber;

public class PackageListDiffCallback extends DiffUtil.Callback {
    private final List<PackageInfo> mOldList;
    private final List<PackageInfo> mNewList;

    public PackageListDiffCallback(List<PackageInfo> oldList, List<PackageInfo> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil never asks for one of its items.
        return mOldList == null ? 0 : mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList == null ? 0 : mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        PackageInfo oldItem = mOldList.get(oldItemPosition);
        PackageInfo newItem = mNewList.get(newItemPosition);
        // TextUtils.equals is null-safe, so two null ids count as the same item.
        return TextUtils.equals(oldItem.p_id, newItem.p_id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        PackageInfo oldItem = mOldList.get(oldItemPosition);
        PackageInfo newItem = mNewList.get(newItemPosition);
        // A change to any other field, such as p_title or price, does not trigger a rebind.
        return oldItem.bill_type == newItem.bill_type;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        PackageInfo oldItem = mOldList.get(oldItemPosition);
        PackageInfo newItem = mNewList.get(newItemPosition);

        // DiffUtil asks for a payload only after areContentsTheSame returned false; returning null
        // here means a full rebind.
        Bundle diff = new Bundle();
        if (oldItem.bill_type != newItem.bill_type) {
            Timber.e("HHHHHHHHHHHHHH");
            diff.putInt("BILL_TYPE", newItem.bill_type);
        }

        if (diff.size() == 0) {
            return null;
        }

        return diff;
    }
}
