/*
 * Wraps one SecureUrl as data so it can be parcelled as a nested Parcelable.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class SecureUrlData implements Parcelable {

    public SecureUrl data;

    public static final Creator<SecureUrlData> CREATOR = new Creator<SecureUrlData>() {
        @Override
        public SecureUrlData createFromParcel(Parcel in) {
            return new SecureUrlData(in);
        }

        @Override
        public SecureUrlData[] newArray(int size) {
            return new SecureUrlData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(data, i);
    }

    public SecureUrlData() {

    }

    protected SecureUrlData(Parcel in) {
        // Uses the SecureUrl class loader to resolve the class name that writeParcelable stored.
        // If data was null on write, it is null here.
        data = in.readParcelable(SecureUrl.class.getClassLoader());
    }
}
