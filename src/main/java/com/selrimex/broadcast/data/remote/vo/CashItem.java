/*
 * Record of price, purdate, cashtype and title, parcelled field by field in declaration order.
 * CashItemList reads lists of it through CREATOR.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CashItem implements Parcelable {
    public String price;
    public long purdate;
    public int cashtype;
    public String title;

    public CashItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.price);
        // purdate is a long and must be written with writeLong. Writing it as an int would shift
        // every later field when it is read back.
        dest.writeLong(this.purdate);
        dest.writeInt(this.cashtype);
        dest.writeString(this.title);
    }

    /**
     * Reads in the same order writeToParcel wrote: string, long, int, string.
     */
    protected CashItem(Parcel in) {
        this.price = in.readString();
        this.purdate = in.readLong();
        this.cashtype = in.readInt();
        this.title = in.readString();
    }

    public static final Creator<CashItem> CREATOR = new Creator<CashItem>() {
        @Override
        public CashItem createFromParcel(Parcel source) {
            return new CashItem(source);
        }

        @Override
        public CashItem[] newArray(int size) {
            return new CashItem[size];
        }
    };
}
