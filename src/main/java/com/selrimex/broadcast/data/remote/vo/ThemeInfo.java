/*
 * Holds a theme's id, title, tag string and count, and parcels them in that order. It can be
 * passed wherever a MainAdapterItem is expected.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.ui.main.vo.MainAdapterItem;

/**
 * 테마 정보
 */
public class ThemeInfo implements Parcelable, MainAdapterItem {

    public String t_id;
    public String t_title;
    /**
     * Tags are kept as one string, and this class does not split them.
     */
    public String t_tags;
    public int t_count;

    public static final Creator<ThemeInfo> CREATOR = new Creator<ThemeInfo>() {
        @Override
        public ThemeInfo createFromParcel(Parcel in) {
            return new ThemeInfo(in);
        }

        @Override
        public ThemeInfo[] newArray(int size) {
            return new ThemeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(t_id);
        parcel.writeString(t_title);
        parcel.writeString(t_tags);
        parcel.writeInt(t_count);
    }

    public ThemeInfo() {

    }

    /**
     * Reads the three strings and then the int, matching writeToParcel. The int must stay last on
     * both sides.
     */
    protected ThemeInfo(Parcel in) {
        t_id = in.readString();
        t_title = in.readString();
        t_tags = in.readString();
        t_count = in.readInt();
    }
}
