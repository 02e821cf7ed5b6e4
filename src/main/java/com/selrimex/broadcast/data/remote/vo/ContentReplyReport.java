/*
 * Holds one report on a reply as six fields and carries it across Android Parcel boundaries.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentReplyReport implements Parcelable {

    private int id;             // 데이타 고유아이디
    private String bbs_no;
    private String content_id;    // 프로그램 고유 아이디
    private String user_id;
    private String user_nm;
    private String reason_type;   // 신고 사유



    /**
     * Arguments arrive in the same order the parcel uses, with id last. No argument is checked, so
     * nulls are stored as given.
     */
    public ContentReplyReport(String bbs_no, String content_id, String user_id, String user_nm, String reason_type, int id) {
        this.bbs_no = bbs_no;
        this.content_id = content_id;
        this.user_id = user_id;
        this.user_nm = user_nm;
        this.reason_type = reason_type;
        this.id = id;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bbs_no);
        dest.writeString(this.content_id);
        dest.writeString(this.user_id);
        dest.writeString(this.user_nm);
        dest.writeString(this.reason_type);
        // id is written last and must stay last in the Parcel constructor, because reads are
        // positional and any reordering shifts every value after it.
        dest.writeInt(this.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ContentReplyReport(Parcel in) {
        this.bbs_no = in.readString();
        this.content_id = in.readString();
        this.user_id = in.readString();
        this.user_nm = in.readString();
        this.reason_type = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<ContentReplyReport> CREATOR = new Parcelable.Creator<ContentReplyReport>() {
        @Override
        public ContentReplyReport createFromParcel(Parcel source) {
            return new ContentReplyReport(source);
        }

        @Override
        public ContentReplyReport[] newArray(int size) {
            return new ContentReplyReport[size];
        }
    };

}
