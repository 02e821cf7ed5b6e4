/*
 * Spaces the items of a StaggeredGridLayoutManager grid: every item gets a bottom gap of twice
 * divHeight, and in two- or three-column grids each item gets side gaps chosen by its column. With
 * divHeight 8, neighbouring columns end up 16 apart.
 */
package com.selrimex.broadcast.ui.theme;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ThemeRecyclerDecoration extends RecyclerView.ItemDecoration {

	private final int divHeight;
	private final int raw;

	public ThemeRecyclerDecoration(int divHeight, int raw) {
		this.divHeight = divHeight;
		this.raw = raw;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		outRect.bottom = divHeight * 2;

		int landRaw = raw;
		// The cast requires a StaggeredGridLayoutManager; getSpanIndex gives the item's column,
		// not its adapter position.
		int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

		if (landRaw == 2) {
			if (position % 2 == 0) { // 짝수
				outRect.right = divHeight;
			} else
				outRect.left = divHeight;
		} else if (landRaw == 3) {
			// For three columns, middle column 1 gets divHeight on both sides; raw values other
			// than 2 or 3 get only the bottom gap.
			if (position == 0) {
				outRect.right = divHeight;
			} else if (position == 1) {
				outRect.right = divHeight;
				outRect.left = divHeight;
			} else if (position == 2) {
				outRect.left = divHeight;
			}
		}
	}
}
