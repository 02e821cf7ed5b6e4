/*
 * Holds a status, an expiry string, a count and a list of CouponLatest records, and parcels them
 * in that order. Unlike the typed lists in sibling classes, this list goes through writeList and
 * readList.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CouponLatestItem implements Parcelable {
    public String status;
    public String expiretime;
    public int totalCount;
    public List<CouponLatest> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.expiretime);
        dest.writeInt(this.totalCount);
        // writeList tags each element and writes it as a Parcelable with its class name, so
        // readList needs CouponLatest's loader to rebuild the elements.
        dest.writeList(this.items);
    }

    public CouponLatestItem() {
    }

    protected CouponLatestItem(Parcel in) {
        this.status = in.readString();
        this.expiretime = in.readString();
        this.totalCount = in.readInt();
        // The list is created before readList fills it, so a null list written earlier comes back
        // as an empty ArrayList, not null.
        this.items = new ArrayList<CouponLatest>();
        in.readList(this.items, CouponLatest.class.getClassLoader());
    }

    public static final Creator<CouponLatestItem> CREATOR = new Creator<CouponLatestItem>() {
        @Override
        public CouponLatestItem createFromParcel(Parcel source) {
            return new CouponLatestItem(source);
        }

        @Override
        public CouponLatestItem[] newArray(int size) {
            return new CouponLatestItem[size];
        }
    };
}
