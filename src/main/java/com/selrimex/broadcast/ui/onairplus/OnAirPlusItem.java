/*
 * Methodless marker type that OnAirPlusHeader implements as a list item.
 */
package com.selrimex.broadcast.ui.onairplus;

public interface OnAirPlusItem {
}
