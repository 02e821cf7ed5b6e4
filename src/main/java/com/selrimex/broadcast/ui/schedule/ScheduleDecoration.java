/*
 * Adds spacing to schedule items: each item gets divHeight below it, and when raw is 2 the gap
 * between the two columns of a staggered grid is split between them.
 */
package com.selrimex.broadcast.ui.schedule;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScheduleDecoration extends RecyclerView.ItemDecoration {
  private final int divHeight;
  private final int raw;

  public ScheduleDecoration(int divHeight, int raw) {
    this.divHeight = divHeight;
    this.raw = raw;
  }

  @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
      @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    outRect.bottom = divHeight; // item bottom
    if (raw==2){
    // A raw of 2 requires the list to use a StaggeredGridLayoutManager, since the params are cast
    // to its type.
    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
    if (layoutParams.getSpanIndex() % 2 == 0) {// section of left
      // With divHeight 10, the left item gets 5 on its right and the right item 5 on its left,
      // making 10 between columns; with 11, integer division gives 5 and 5.
      outRect.right = divHeight / 2;
    } else {
      outRect.left = divHeight / 2;
    }
    }
  }
}
