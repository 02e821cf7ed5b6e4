/*
 * Wraps one MyTermList under data for Parcel transport. writeParcelable records the class name so
 * the Parcel constructor can rebuild the object with MyTermList's loader.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTermListData implements Parcelable {
    public MyTermList data;

    public MyTermListData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    protected MyTermListData(Parcel in) {
        // A data that was null when writeToParcel ran comes back as null here, not as an empty
        // MyTermList.
        this.data = in.readParcelable(MyTermList.class.getClassLoader());
    }

    public static final Creator<MyTermListData> CREATOR = new Creator<MyTermListData>() {
        @Override
        public MyTermListData createFromParcel(Parcel source) {
            return new MyTermListData(source);
        }

        @Override
        public MyTermListData[] newArray(int size) {
            return new MyTermListData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
