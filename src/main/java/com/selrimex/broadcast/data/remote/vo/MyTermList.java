/*
 * Carries a status, an int count and a list of MyTermItem through a Parcel. The list is written
 * with writeTypedList and rebuilt through MyTermItem.CREATOR.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyTermList implements Parcelable {
    public String status;
    public int totalCount;
    public List<MyTermItem> items;

    public MyTermList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        // totalCount is stored separately from items, and nothing here checks it against
        // items.size(), so the two can differ.
        dest.writeInt(this.totalCount);
        dest.writeTypedList(this.items);
    }

    protected MyTermList(Parcel in) {
        this.status = in.readString();
        this.totalCount = in.readInt();
        this.items = in.createTypedArrayList(MyTermItem.CREATOR);
    }

    public static final Creator<MyTermList> CREATOR = new Creator<MyTermList>() {
        @Override
        public MyTermList createFromParcel(Parcel source) {
            return new MyTermList(source);
        }

        @Override
        public MyTermList[] newArray(int size) {
            return new MyTermList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
