/*
 * Wraps one MyTermItem under data and passes it through a Parcel. It writes the item with
 * writeParcelable and rebuilds it from MyTermItem's class loader and CREATOR.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTermData implements Parcelable {
    public MyTermItem data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public MyTermData() {
    }

    protected MyTermData(Parcel in) {
        // A data that was null when written is read back as null, so no MyTermItem is created in
        // that case.
        this.data = in.readParcelable(MyTermItem.class.getClassLoader());
    }

    public static final Creator<MyTermData> CREATOR = new Creator<MyTermData>() {
        @Override
        public MyTermData createFromParcel(Parcel source) {
            return new MyTermData(source);
        }

        @Override
        public MyTermData[] newArray(int size) {
            return new MyTermData[size];
        }
    };
}
