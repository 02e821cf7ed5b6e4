/*
 * Keeps four strings for one coupon entry and parcels them in declaration order; Coupon stores
 * lists of these and rebuilds them through CREATOR.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponItem implements Parcelable {
    public String vodtype;
    public String title;
    /**
     * startdate and enddate stay raw strings: nothing here parses or compares them, so whatever
     * format the source supplies is kept as is.
     */
    public String startdate;
    public String enddate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vodtype);
        dest.writeString(this.title);
        dest.writeString(this.startdate);
        dest.writeString(this.enddate);
    }

    public CouponItem() {
    }

    protected CouponItem(Parcel in) {
        this.vodtype = in.readString();
        this.title = in.readString();
        this.startdate = in.readString();
        this.enddate = in.readString();
    }

    public static final Creator<CouponItem> CREATOR = new Creator<CouponItem>() {
        @Override
        public CouponItem createFromParcel(Parcel source) {
            return new CouponItem(source);
        }

        @Override
        public CouponItem[] newArray(int size) {
            return new CouponItem[size];
        }
    };
}
