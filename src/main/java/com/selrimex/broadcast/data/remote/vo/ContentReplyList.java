/*
 * Page of ContentReply entries for one content_id, parcelled as content_id, totalCount, page and
 * then the typed list.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContentReplyList implements Parcelable {

    public String content_id;
    public int totalCount;
    public int page;
    public List<ContentReply> contents;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // content_id goes first, before the counters, unlike ContentReReplyList, which starts with
        // totalCount.
        dest.writeString(this.content_id);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.page);
        dest.writeTypedList(this.contents);
    }

    public ContentReplyList() {
    }

    /**
     * Reads in write order and rebuilds the entries through ContentReply.CREATOR. A null list
     * written as -1 comes back as null.
     */
    protected ContentReplyList(Parcel in) {
        this.content_id = in.readString();
        this.totalCount = in.readInt();
        this.page = in.readInt();
        this.contents = in.createTypedArrayList(ContentReply.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentReplyList> CREATOR = new Creator<ContentReplyList>() {
        @Override
        public ContentReplyList createFromParcel(Parcel source) {
            return new ContentReplyList(source);
        }

        @Override
        public ContentReplyList[] newArray(int size) {
            return new ContentReplyList[size];
        }
    };
}
