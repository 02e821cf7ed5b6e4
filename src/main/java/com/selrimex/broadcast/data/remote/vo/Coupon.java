/*
 * Groups a status, a flag and a list of CouponItem entries and moves them through a Parcel. The
 * list is written with writeTypedList and rebuilt through CouponItem.CREATOR.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Coupon implements Parcelable {
    public String status;
    public String coupon_flag;
    public List<CouponItem> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.coupon_flag);
        // A null list is written as a length of -1, and createTypedArrayList in the Parcel
        // constructor turns that back into null rather than an empty list.
        dest.writeTypedList(this.items);
    }

    public Coupon() {
    }

    protected Coupon(Parcel in) {
        this.status = in.readString();
        this.coupon_flag = in.readString();
        this.items = in.createTypedArrayList(CouponItem.CREATOR);
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
