/*
 * Pairs a title with a long expdate and parcels the two in that order; CouponRegisterList rebuilds
 * lists of these through CREATOR.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponRegisterItem implements Parcelable {
    public String title;
    /**
     * expdate is a long written with writeLong, so the reader must use readLong at the same
     * position to keep any later values aligned.
     */
    public long expdate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeLong(this.expdate);
    }

    public CouponRegisterItem() {
    }

    protected CouponRegisterItem(Parcel in) {
        this.title = in.readString();
        this.expdate = in.readLong();
    }

    public static final Creator<CouponRegisterItem> CREATOR = new Creator<CouponRegisterItem>() {
        @Override
        public CouponRegisterItem createFromParcel(Parcel source) {
            return new CouponRegisterItem(source);
        }

        @Override
        public CouponRegisterItem[] newArray(int size) {
            return new CouponRegisterItem[size];
        }
    };
}
