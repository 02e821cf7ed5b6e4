/*
 * Links content_id and comm_id to a user, a timestamp and text. It can be used as a ReReplyItem
 * and is parcelled field by field in declaration order, and ContentReReplyList reads lists of it
 * through CREATOR.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.ui.detail.reply.rereply.ReReplyItem;

public class ContentReReply implements Parcelable, ReReplyItem {

    public int id;
    public String content_id;
    /**
     * comm_id is an int, so it is written and read with writeInt and readInt, like id.
     */
    public int comm_id;
    public String sns_type;
    public String user_nm;
    public String user_id;
    /**
     * indate is a long and travels with writeLong and readLong. Reading it with readInt would
     * misalign the content string that follows.
     */
    public long indate;
    public String content;

    public ContentReReply() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.content_id);
        dest.writeInt(this.comm_id);
        dest.writeString(this.sns_type);
        dest.writeString(this.user_nm);
        dest.writeString(this.user_id);
        dest.writeLong(this.indate);
        dest.writeString(this.content);
    }

    /**
     * Reads int, string, int, three strings, long, string: the exact type sequence that
     * writeToParcel produces.
     */
    protected ContentReReply(Parcel in) {
        this.id = in.readInt();
        this.content_id = in.readString();
        this.comm_id = in.readInt();
        this.sns_type = in.readString();
        this.user_nm = in.readString();
        this.user_id = in.readString();
        this.indate = in.readLong();
        this.content = in.readString();
    }

    public static final Creator<ContentReReply> CREATOR = new Creator<ContentReReply>() {
        @Override
        public ContentReReply createFromParcel(Parcel source) {
            return new ContentReReply(source);
        }

        @Override
        public ContentReReply[] newArray(int size) {
            return new ContentReReply[size];
        }
    };
}
