/*
 * Empty marker type that every object in the main row list implements.
 */
package com.selrimex.broadcast.ui.main.vo;

public interface MainAdapterItem {
}
