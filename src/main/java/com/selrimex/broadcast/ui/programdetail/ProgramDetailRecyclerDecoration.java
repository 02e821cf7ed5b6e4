/*
 * Gives each grid item equal left, right and top offsets and no bottom offset.
 */
package com.selrimex.broadcast.ui.programdetail;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ProgramDetailRecyclerDecoration extends RecyclerView.ItemDecoration {

    private final int divHeight;

    public ProgramDetailRecyclerDecoration(int divHeight) {
        this.divHeight = divHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Left and right both get divHeight, so with 8 px two adjacent columns are 16 px apart
        // while the outer edges get 8 px.
        outRect.right = divHeight;
        outRect.left = divHeight;
        outRect.top = divHeight;
    }
}
