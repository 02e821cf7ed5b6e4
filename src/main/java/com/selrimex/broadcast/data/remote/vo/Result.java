/*
 * Holds a purchase call's status string and makes it Parcelable, so it can be written into a
 * Parcel and rebuilt from it.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a purchase call: the server's status code ("00" is success).
 */
public class Result implements Parcelable {

    public String status;

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(status);
    }

    public Result() {

    }

    /**
     * Reads back the one string that writeToParcel writes; a field added to one side must be added
     * to the other.
     */
    protected Result(Parcel in) {
        status = in.readString();
    }
}
