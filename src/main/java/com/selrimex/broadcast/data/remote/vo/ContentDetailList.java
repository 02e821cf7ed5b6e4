/*
 * One page of ContentDetail entries for a p_id, with paging counters. It can be used as a
 * DetailItem and carried in a Parcel.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.ui.detail.DetailItem;

import java.util.List;

public class ContentDetailList implements Parcelable, DetailItem {

    /**
     * Starts at 1 only for objects built with the no-argument constructor; the Parcel constructor
     * overwrites it with the stored value.
     */
    public int page = 1;
    public int totalCount;
    public String p_id;
    public List<ContentDetail> contents;

    public ContentDetailList() {
    }


    protected ContentDetailList(Parcel in) {
        page = in.readInt();
        totalCount = in.readInt();
        p_id = in.readString();
        // Each entry is rebuilt through ContentDetail.CREATOR, and a null contents list written
        // earlier reads back as null.
        contents = in.createTypedArrayList(ContentDetail.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeInt(totalCount);
        dest.writeString(p_id);
        dest.writeTypedList(contents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentDetailList> CREATOR = new Creator<ContentDetailList>() {
        @Override
        public ContentDetailList createFromParcel(Parcel source) {
            return new ContentDetailList(source);
        }

        @Override
        public ContentDetailList[] newArray(int size) {
            return new ContentDetailList[size];
        }
    };
}
