/*
 * Scales items by their distance from the middle of the list after every layout and scroll.
 * onLayoutChildren and both scroll overrides first let the base class place the children, then
 * call scaleChildren, which reads each child's decorated centre. Values set through the setters
 * take effect at the next layout or scroll.
 */
package com.selrimex.broadcast.ui.schedule;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The TV guide's day picker: a linear layout manager that shrinks (and, with setChangeAlpha, fades)
 * each item by its distance from the middle of the list. At scaleDownDistance (a share of half the
 * list's width or height) and beyond, an item is scaled down by scaleDownBy.
 */
public class CustomManager extends LinearLayoutManager {

    private boolean changeAlpha;
    /**
     * The share of size taken off at full distance: 0.66 leaves an item at 34% of its size.
     */
    private float scaleDownBy = 0.66f;
    /**
     * A share of half the list's width or height. Beyond this distance, items get no smaller.
     */
    private float scaleDownDistance = 0.9f;

    public CustomManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setChangeAlpha(boolean changeAlpha) {
        this.changeAlpha = changeAlpha;
    }

    public void setScaleDownBy(float scaleDownBy) {
        this.scaleDownBy = scaleDownBy;
    }

    public void setScaleDownDistance(float scaleDownDistance) {
        this.scaleDownDistance = scaleDownDistance;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float mid = (horizontal ? getWidth() : getHeight()) / 2f;
        float limit = scaleDownDistance * mid;
        // Before the list is measured its width is 0, so limit is 0; returning here avoids
        // dividing by zero below.
        if (limit <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // Example: a width of 1000 gives mid 500 and limit 450. A child centred at 725 is 225
            // away, so its scale is 1 - 0.66 * 225 / 450 = 0.67. A child centred at 950 or beyond
            // is clamped to 450 and gets 0.34.
            float distance = Math.min(limit, Math.abs(mid - childMid));
            float scale = 1f - scaleDownBy * distance / limit;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (changeAlpha) {
                // Opacity follows the scale, so with the defaults an item at the limit is drawn
                // 34% opaque.
                child.setAlpha(scale);
            }
        }
    }
}
