/*
 * Row item with no data of its own; only its type identifies it.
 */
package com.selrimex.broadcast.ui.main.vo;

public class BottomItem implements MainAdapterItem {

    public BottomItem() {
    }

}
