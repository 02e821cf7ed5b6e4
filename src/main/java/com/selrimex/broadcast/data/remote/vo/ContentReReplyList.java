/*
 * Page of ContentReReply entries with totalCount and page counters. The parcel order is totalCount
 * first, then page, then the list.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContentReReplyList implements Parcelable {

    public int totalCount;
    public int page;
    public List<ContentReReply> contents;

    public ContentReReplyList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both counters are ints, so changing their order here alone would exchange the two values
        // on read without any error.
        dest.writeInt(this.totalCount);
        dest.writeInt(this.page);
        dest.writeTypedList(this.contents);
    }

    protected ContentReReplyList(Parcel in) {
        this.totalCount = in.readInt();
        this.page = in.readInt();
        // Entries are rebuilt through ContentReReply.CREATOR, and a null contents list comes back
        // as null.
        this.contents = in.createTypedArrayList(ContentReReply.CREATOR);
    }

    public static final Creator<ContentReReplyList> CREATOR = new Creator<ContentReReplyList>() {
        @Override
        public ContentReReplyList createFromParcel(Parcel source) {
            return new ContentReReplyList(source);
        }

        @Override
        public ContentReReplyList[] newArray(int size) {
            return new ContentReReplyList[size];
        }
    };
}
