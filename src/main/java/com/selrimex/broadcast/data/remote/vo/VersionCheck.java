/*
 * Holds two string fields of a version check response and parcels them in the order is_service,
 * version_svc.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionCheck implements Parcelable {

    /**
     * Kept as a string rather than a boolean, and this class does not interpret it. A null value
     * survives a Parcel round trip.
     */
    public String is_service;
    public String version_svc;

    public static final Creator<VersionCheck> CREATOR = new Creator<VersionCheck>() {
        @Override
        public VersionCheck createFromParcel(Parcel in) {
            return new VersionCheck(in);
        }

        @Override
        public VersionCheck[] newArray(int size) {
            return new VersionCheck[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(is_service);
        parcel.writeString(version_svc);
    }

    public VersionCheck() {

    }

    protected VersionCheck(Parcel in) {
        is_service = in.readString();
        version_svc = in.readString();
    }
}
