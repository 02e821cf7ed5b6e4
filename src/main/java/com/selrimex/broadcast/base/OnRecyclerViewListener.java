package com.selrimex.broadcast.base;

/**
 * A list row was clicked: the row's item and its position.
 */
public interface OnRecyclerViewListener {
    void onItemClick(Object item, int position);
}
