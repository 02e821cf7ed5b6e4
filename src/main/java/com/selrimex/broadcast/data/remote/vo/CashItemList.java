/*
 * List of CashItem entries with a status string and an expiretime long. CashData carries one of
 * these.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CashItemList implements Parcelable {
    public String status;
    public long expiretime;
    public List<CashItem> items;

    public CashItemList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeLong(this.expiretime);
        // A null items list is written as a -1 count, and createTypedArrayList reads it back as
        // null, not as an empty list.
        dest.writeTypedList(this.items);
    }

    /**
     * status, expiretime and items are read in write order, and the items are rebuilt with
     * CashItem.CREATOR.
     */
    protected CashItemList(Parcel in) {
        this.status = in.readString();
        this.expiretime = in.readLong();
        this.items = in.createTypedArrayList(CashItem.CREATOR);
    }

    public static final Creator<CashItemList> CREATOR = new Creator<CashItemList>() {
        @Override
        public CashItemList createFromParcel(Parcel source) {
            return new CashItemList(source);
        }

        @Override
        public CashItemList[] newArray(int size) {
            return new CashItemList[size];
        }
    };
}
