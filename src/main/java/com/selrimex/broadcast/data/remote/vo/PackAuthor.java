/*
 * Holds a status, a view_yn string, a long limite_date and a price string, and parcels the four in
 * that order; PackAuthData wraps one of these.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PackAuthor implements Parcelable {
    public String status;
    public String view_yn;
    /**
     * limite_date is the only long and is written with writeLong between two strings, so the
     * constructor must read it with readLong at that same position.
     */
    public long limite_date;
    public String price;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.view_yn);
        dest.writeLong(this.limite_date);
        dest.writeString(this.price);
    }

    public PackAuthor() {
    }

    protected PackAuthor(Parcel in) {
        this.status = in.readString();
        this.view_yn = in.readString();
        this.limite_date = in.readLong();
        this.price = in.readString();
    }

    public static final Creator<PackAuthor> CREATOR = new Creator<PackAuthor>() {
        @Override
        public PackAuthor createFromParcel(Parcel source) {
            return new PackAuthor(source);
        }

        @Override
        public PackAuthor[] newArray(int size) {
            return new PackAuthor[size];
        }
    };
}
