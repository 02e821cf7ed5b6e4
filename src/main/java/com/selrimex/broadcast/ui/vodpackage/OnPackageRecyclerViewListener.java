/*
 * Declares the callbacks a package list reports for a row click and for a row's buy click.
 */
package com.selrimex.broadcast.ui.vodpackage;

public interface OnPackageRecyclerViewListener {
    void onItemClick(Object object, int position);
    void onBuyItemClick(Object object, int position);
}
