package com.selrimex.broadcast.smr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * When an ad may be skipped: offset in seconds, as a string. Empty or "0" means no skip.
 */
public class SMRResultSkip implements Parcelable {

    public String offset;

    public SMRResultSkip() {
    }

    public static final Creator<SMRResultSkip> CREATOR = new Creator<SMRResultSkip>() {
        @Override
        public SMRResultSkip createFromParcel(Parcel in) {
            return new SMRResultSkip(in);
        }

        @Override
        public SMRResultSkip[] newArray(int size) {
            return new SMRResultSkip[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offset);
    }

    protected SMRResultSkip(Parcel in) {
        offset = in.readString();
    }
}
