/*
 * Reply record with author, timestamp, text, sns_type and like, dislike and reply counts. It can
 * be used as a ReReplyItem and is parcelled in declaration order, and ContentReplyList rebuilds
 * lists of it through CREATOR.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.ui.detail.reply.rereply.ReReplyItem;

public class ContentReply implements Parcelable, ReReplyItem {
    public int id;
    public String content_id;
    public String bbs_no;
    public String user_id;
    public String user_nm;
    public long indate;
    public String content;
    public String sns_type;
    /**
     * The three counters are plain ints, written and read in the order like_count, dis_count,
     * re_count.
     */
    public int like_count;
    public int dis_count;
    public int re_count;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.content_id);
        dest.writeString(this.bbs_no);
        dest.writeString(this.user_id);
        dest.writeString(this.user_nm);
        // indate is the only long in the record, and it must stay writeLong to keep the later
        // fields aligned.
        dest.writeLong(this.indate);
        dest.writeString(this.content);
        dest.writeString(this.sns_type);
        dest.writeInt(this.like_count);
        dest.writeInt(this.dis_count);
        dest.writeInt(this.re_count);
    }

    public ContentReply() {
    }

    /**
     * Reads id, four strings, indate, two strings and the three counters, the same type sequence
     * that writeToParcel emits. Inserting a field on only one side shifts every value after it.
     */
    protected ContentReply(Parcel in) {
        this.id = in.readInt();
        this.content_id = in.readString();
        this.bbs_no = in.readString();
        this.user_id = in.readString();
        this.user_nm = in.readString();
        this.indate = in.readLong();
        this.content = in.readString();
        this.sns_type = in.readString();
        this.like_count = in.readInt();
        this.dis_count = in.readInt();
        this.re_count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentReply> CREATOR = new Creator<ContentReply>() {
        @Override
        public ContentReply createFromParcel(Parcel source) {
            return new ContentReply(source);
        }

        @Override
        public ContentReply[] newArray(int size) {
            return new ContentReply[size];
        }
    };
}
