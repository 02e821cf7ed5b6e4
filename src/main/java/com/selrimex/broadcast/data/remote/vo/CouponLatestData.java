/*
 * Wraps one CouponLatestItem under data for passing through a Parcel. It writes the item with
 * writeParcelable and reads it back with that class's loader so its CREATOR can be found.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponLatestData implements Parcelable {
    public CouponLatestItem data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public CouponLatestData() {
    }

    protected CouponLatestData(Parcel in) {
        // If data was null when written, readParcelable yields null here, so callers get a null
        // data after the round trip.
        this.data = in.readParcelable(CouponLatestItem.class.getClassLoader());
    }

    public static final Creator<CouponLatestData> CREATOR = new Creator<CouponLatestData>() {
        @Override
        public CouponLatestData createFromParcel(Parcel source) {
            return new CouponLatestData(source);
        }

        @Override
        public CouponLatestData[] newArray(int size) {
            return new CouponLatestData[size];
        }
    };
}
