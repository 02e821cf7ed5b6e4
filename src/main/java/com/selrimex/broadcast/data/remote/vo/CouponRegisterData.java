/*
 * Holds one CouponRegisterList under data, with no Parcel support of its own.
 */
package com.selrimex.broadcast.data.remote.vo;

public class CouponRegisterData {
    public CouponRegisterList data;
}
