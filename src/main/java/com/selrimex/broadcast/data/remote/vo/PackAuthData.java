/*
 * Wraps one PackAuthor under data and moves it through a Parcel with writeParcelable. It is
 * rebuilt from PackAuthor's class loader and CREATOR.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PackAuthData implements Parcelable {
    public PackAuthor data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public PackAuthData() {
    }

    protected PackAuthData(Parcel in) {
        // When data was null at write time, readParcelable returns null and data stays null, so
        // callers must check it before reading its fields.
        this.data = in.readParcelable(PackAuthor.class.getClassLoader());
    }

    public static final Creator<PackAuthData> CREATOR = new Creator<PackAuthData>() {
        @Override
        public PackAuthData createFromParcel(Parcel source) {
            return new PackAuthData(source);
        }

        @Override
        public PackAuthData[] newArray(int size) {
            return new PackAuthData[size];
        }
    };
}
