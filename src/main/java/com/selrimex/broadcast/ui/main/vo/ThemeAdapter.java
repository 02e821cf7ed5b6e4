/*
 * Wraps the theme list of ThemeInfo as one row of the main list. The class is Parcelable and
 * writes the list as a single typed list.
 */
package com.selrimex.broadcast.ui.main.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.data.remote.vo.ThemeInfo;

import java.util.List;

public class ThemeAdapter implements Parcelable,MainAdapterItem {
    public ThemeAdapter() {
    }

    /**
     * Reads back the list that writeToParcel writes; a null themeList comes back as null.
     */
    protected ThemeAdapter(Parcel in) {
        this.themeList = in.createTypedArrayList(ThemeInfo.CREATOR);
    }

    public static final Creator<ThemeAdapter> CREATOR = new Creator<ThemeAdapter>() {
        @Override
        public ThemeAdapter createFromParcel(Parcel source) {
            return new ThemeAdapter(source);
        }

        @Override
        public ThemeAdapter[] newArray(int size) {
            return new ThemeAdapter[size];
        }
    };

    public List<ThemeInfo> themeList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.themeList);
    }
}
