/*
 * Holds a single URL string and parcels it as one string.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class SecureUrl  implements Parcelable {

    public String secureUrl;

    public static final Creator<SecureUrl> CREATOR = new Creator<SecureUrl>() {
        @Override
        public SecureUrl createFromParcel(Parcel in) {
            return new SecureUrl(in);
        }

        @Override
        public SecureUrl[] newArray(int size) {
            return new SecureUrl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(secureUrl);
    }

    public SecureUrl() {

    }

    /**
     * If secureUrl was null when written, it reads back as null.
     */
    protected SecureUrl(Parcel in) {
        secureUrl = in.readString();
    }
}
