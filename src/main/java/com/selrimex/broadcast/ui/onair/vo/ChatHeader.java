/*
 * An OnAirItem with no data; only its type tells it apart.
 */
package com.selrimex.broadcast.ui.onair.vo;

public class ChatHeader implements OnAirItem {

}
