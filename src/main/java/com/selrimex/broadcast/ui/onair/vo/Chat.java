/*
 * Holds one chat message as seven public strings and lets it travel through an Android Parcel, as
 * one of the OnAirItem kinds.
 */
package com.selrimex.broadcast.ui.onair.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class Chat implements OnAirItem, Parcelable {

    public String id;
    public String user_id;
    public String user_ip;
    public String name;
    public String content;
    public String rdate;
    public String sns_type;

    public Chat() {
    }

    public static final Creator<Chat> CREATOR = new Creator<Chat>() {
        @Override
        public Chat createFromParcel(Parcel in) {
            return new Chat(in);
        }

        @Override
        public Chat[] newArray(int size) {
            return new Chat[size];
        }
    };

    /**
     * Fields go out in a fixed order that the Parcel constructor reads back in the same order, so
     * adding or moving a field means changing both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(user_ip);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(rdate);
        dest.writeString(sns_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString and readString both accept null, so a missing field comes back as null, not as
     * an empty string.
     */
    protected Chat(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        user_ip = in.readString();
        name = in.readString();
        content = in.readString();
        rdate = in.readString();
        sns_type = in.readString();
    }

}
