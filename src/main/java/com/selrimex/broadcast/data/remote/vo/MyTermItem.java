/*
 * Holds seven values for one item, six strings and one int count, and writes them to a Parcel in
 * declaration order. MyTermList keeps lists of these, and MyTermData wraps one.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTermItem implements Parcelable {
    public String status;
    public String price;
    public int totalCount;
    public String ticket_title;
    /**
     * e_date is declared, written and read before b_date. The Parcel constructor relies on that
     * order, so the two must move together if they are ever reordered.
     */
    public String e_date;
    public String b_date;
    public String vod_type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.price);
        // totalCount is the only int and sits third, between two strings, in both the write and
        // the read.
        dest.writeInt(this.totalCount);
        dest.writeString(this.ticket_title);
        dest.writeString(this.e_date);
        dest.writeString(this.b_date);
        dest.writeString(this.vod_type);
    }

    public MyTermItem() {
    }

    protected MyTermItem(Parcel in) {
        this.status = in.readString();
        this.price = in.readString();
        this.totalCount = in.readInt();
        this.ticket_title = in.readString();
        this.e_date = in.readString();
        this.b_date = in.readString();
        this.vod_type = in.readString();
    }

    public static final Creator<MyTermItem> CREATOR = new Creator<MyTermItem>() {
        @Override
        public MyTermItem createFromParcel(Parcel source) {
            return new MyTermItem(source);
        }

        @Override
        public MyTermItem[] newArray(int size) {
            return new MyTermItem[size];
        }
    };
}
