/*
 * Empty marker type for the entries shown in the content-detail list.
 */
package com.selrimex.broadcast.ui.detail;

public interface DetailItem {
}
