/*
 * Puts a left gap of space pixels before each card except the first, so the strip starts flush and
 * the gaps between cards are equal.
 */
package com.selrimex.broadcast.ui.onair;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels between the cards of the horizontal schedule strip.
 */
public class OnAirScheduleRecyclerDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public OnAirScheduleRecyclerDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns -1 for a view being removed, so such a view also gets no
        // gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
