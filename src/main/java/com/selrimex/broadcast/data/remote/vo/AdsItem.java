/*
 * Field-less type that can be used both as a MainAdapterItem and as an OnAirItem.
 */
package com.selrimex.broadcast.data.remote.vo;

import com.selrimex.broadcast.ui.main.vo.MainAdapterItem;
import com.selrimex.broadcast.ui.onair.vo.OnAirItem;

public class AdsItem implements MainAdapterItem, OnAirItem {
}
