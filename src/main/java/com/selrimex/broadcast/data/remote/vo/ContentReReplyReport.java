/*
 * Report record that names a reply by bbs_no, content_id, comm_id and id, along with the user and
 * a reason_type. The fields are private and are set through the all-argument constructor or
 * restored from a Parcel.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentReReplyReport implements Parcelable {

    private String bbs_no;
    private String content_id;
    private String user_id;
    private String user_nm;
    private String reason_type;
    private int comm_id;
    private int id;

    /**
     * Arguments are assigned one to one. The two int parameters come last, comm_id before id, so
     * swapping them at a call site still compiles but stores each value in the other field.
     */
    public ContentReReplyReport(String bbs_no, String content_id, String user_id, String user_nm, String reason_type, int comm_id, int id) {
        this.bbs_no = bbs_no;
        this.content_id = content_id;
        this.user_id = user_id;
        this.user_nm = user_nm;
        this.reason_type = reason_type;
        this.comm_id = comm_id;
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bbs_no);
        dest.writeString(this.content_id);
        dest.writeString(this.user_id);
        dest.writeString(this.user_nm);
        dest.writeString(this.reason_type);
        dest.writeInt(this.comm_id);
        dest.writeInt(this.id);
    }

    /**
     * Leaves every string null and both ints at 0.
     */
    public ContentReReplyReport() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the five strings, then comm_id and id, in the order writeToParcel wrote them.
     */
    protected ContentReReplyReport(Parcel in) {
        this.bbs_no = in.readString();
        this.content_id = in.readString();
        this.user_id = in.readString();
        this.user_nm = in.readString();
        this.reason_type = in.readString();
        this.comm_id = in.readInt();
        this.id = in.readInt();
    }

    public static final Creator<ContentReReplyReport> CREATOR = new Creator<ContentReReplyReport>() {
        @Override
        public ContentReReplyReport createFromParcel(Parcel source) {
            return new ContentReReplyReport(source);
        }

        @Override
        public ContentReReplyReport[] newArray(int size) {
            return new ContentReReplyReport[size];
        }
    };
}
