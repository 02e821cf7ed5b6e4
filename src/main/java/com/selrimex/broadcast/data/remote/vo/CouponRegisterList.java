/*
 * Carries a status, a flag, a name and a list of CouponRegisterItem through a Parcel. The three
 * strings go first and the typed list last, and the Parcel constructor reads them back in that
 * order.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CouponRegisterList implements Parcelable {
    public String status;
    public String coupon_flag;
    public String name;
    public List<CouponRegisterItem> items;

    public CouponRegisterList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.coupon_flag);
        dest.writeString(this.name);
        // writeTypedList writes the element count and then each item's fields. A null list is
        // written as -1, and createTypedArrayList below turns it back into null.
        dest.writeTypedList(this.items);
    }

    protected CouponRegisterList(Parcel in) {
        this.status = in.readString();
        this.coupon_flag = in.readString();
        this.name = in.readString();
        this.items = in.createTypedArrayList(CouponRegisterItem.CREATOR);
    }

    public static final Creator<CouponRegisterList> CREATOR = new Creator<CouponRegisterList>() {
        @Override
        public CouponRegisterList createFromParcel(Parcel source) {
            return new CouponRegisterList(source);
        }

        @Override
        public CouponRegisterList[] newArray(int size) {
            return new CouponRegisterList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
