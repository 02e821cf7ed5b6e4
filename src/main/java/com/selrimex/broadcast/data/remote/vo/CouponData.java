/*
 * Wraps a single Coupon under data so it can travel through a Parcel. The inner object is written
 * with its class name and rebuilt through that class's CREATOR.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponData implements Parcelable {
    public Coupon data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public CouponData() {
    }

    protected CouponData(Parcel in) {
        // Coupon's class loader lets readParcelable resolve the written class name; a data that
        // was null when written comes back as null.
        this.data = in.readParcelable(Coupon.class.getClassLoader());
    }

    public static final Creator<CouponData> CREATOR = new Creator<CouponData>() {
        @Override
        public CouponData createFromParcel(Parcel source) {
            return new CouponData(source);
        }

        @Override
        public CouponData[] newArray(int size) {
            return new CouponData[size];
        }
    };
}
