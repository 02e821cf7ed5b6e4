/*
 * Pairs a page number and total count with a list of ProgramInfo entries, and parcels them in the
 * order page, total count, typed list.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProgramList implements Parcelable {

    /**
     * Set to 1 here, but the Parcel constructor replaces it with the written value.
     */
    public int page = 1;
    public int totalCount;
    public List<ProgramInfo> contents;

    protected ProgramList(Parcel in) {
        page = in.readInt();
        totalCount = in.readInt();
        // Rebuilds each element through ProgramInfo.CREATOR. A null list written by writeTypedList
        // reads back as null.
        contents = in.createTypedArrayList(ProgramInfo.CREATOR);
    }

    public static final Creator<ProgramList> CREATOR = new Creator<ProgramList>() {
        @Override
        public ProgramList createFromParcel(Parcel in) {
            return new ProgramList(in);
        }

        @Override
        public ProgramList[] newArray(int size) {
            return new ProgramList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ProgramList() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(page);
        parcel.writeInt(totalCount);
        parcel.writeTypedList(contents);
    }
}
