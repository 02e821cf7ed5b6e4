/*
 * Pair of id and title strings that can be passed through a Parcel, written and read in the order
 * c_id then c_title.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class Categories implements Parcelable {

    public String c_id;
    public String c_title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.c_id);
        dest.writeString(this.c_title);
    }

    public Categories() {
    }

    /**
     * Both fields are strings, so swapping the two reads here without changing writeToParcel would
     * silently exchange c_id and c_title.
     */
    protected Categories(Parcel in) {
        this.c_id = in.readString();
        this.c_title = in.readString();
    }

    public static final Creator<Categories> CREATOR = new Creator<Categories>() {
        @Override
        public Categories createFromParcel(Parcel source) {
            return new Categories(source);
        }

        @Override
        public Categories[] newArray(int size) {
            return new Categories[size];
        }
    };
}
