/*
 * Wraps one page of PackageInfo entries with its page number and total count, and parcels them as
 * a unit. It writes page, total count and the typed list in that order, and reads them back in the
 * same order.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.ui.detail.DetailItem;

import java.util.List;

public class PackageInfoList implements Parcelable, DetailItem {

    /**
     * Starts at 1 only for objects built with the no-argument constructor. The Parcel constructor
     * overwrites it with whatever value was written.
     */
    public int page = 1;
    public int totalCount;

    public List<PackageInfo> contents;

    public PackageInfoList() {}

    protected PackageInfoList(Parcel in) {
        page = in.readInt();
        totalCount = in.readInt();
        // Rebuilds each element with PackageInfo.CREATOR, so the list must have been written with
        // writeTypedList. A null list reads back as null.
        contents = in.createTypedArrayList(PackageInfo.CREATOR);
    }

    public static final Creator<PackageInfoList> CREATOR = new Creator<PackageInfoList>() {
        @Override
        public PackageInfoList createFromParcel(Parcel in) {
            return new PackageInfoList(in);
        }

        @Override
        public PackageInfoList[] newArray(int size) {
            return new PackageInfoList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(page);
        parcel.writeInt(totalCount);
        parcel.writeTypedList(contents);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
