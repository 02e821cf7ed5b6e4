/*
 * Methodless marker type implemented by Chat, ChatHeader and ScheduleList.
 */
package com.selrimex.broadcast.ui.onair.vo;

public interface OnAirItem {
}
