/*
 * Adds divHeight pixels of space on both the left and right of every item in a RecyclerView; top
 * and bottom stay at zero. Two neighbouring items in a horizontal list therefore sit 2 × divHeight
 * apart.
 */
package com.selrimex.broadcast.ui.detail;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DetailInnerRecyclerDecoration extends RecyclerView.ItemDecoration {
    private final int divHeight;

    public DetailInnerRecyclerDecoration(int divHeight) {
        this.divHeight = divHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = divHeight;
        outRect.right = divHeight;
    }
}
