/*
 * Bookmark record whose public fields are copied to and from an Android Parcel, so it can be
 * passed in Intents or Bundles. writeToParcel and the Parcel constructor must visit the same
 * fields in the same order.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class BookMark implements Parcelable {

    public int idx;
    public String user_id;
    public String m_type;
    public String t_id;
    public String tag1;
    public String tag2;
    public String title;
    public String info;
    public String img;


    /**
     * Parcel and Bundle readers use this to rebuild instances and typed arrays, and BookMarkList
     * rebuilds its list through it.
     */
    public static final Creator<BookMark> CREATOR = new Creator<BookMark>() {
        @Override
        public BookMark createFromParcel(Parcel in) {
            return new BookMark(in);
        }

        @Override
        public BookMark[] newArray(int size) {
            return new BookMark[size];
        }
    };

    public BookMark() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idx);
        dest.writeString(user_id);
        dest.writeString(m_type);
        dest.writeString(t_id);
        dest.writeString(tag1);
        dest.writeString(tag2);
        dest.writeString(title);
        dest.writeString(info);
        dest.writeString(img);
    }

    /**
     * Reads idx as an int, then eight strings in the order they were written. A new field must be
     * added at the same position here and in writeToParcel.
     */
    protected BookMark(Parcel in) {
        idx = in.readInt();
        user_id = in.readString();
        m_type = in.readString();
        t_id = in.readString();
        tag1 = in.readString();
        tag2 = in.readString();
        title = in.readString();
        info = in.readString();
        img = in.readString();
    }
}
