/*
 * Wraps the popular list as one row of the main list. The class is Parcelable and writes the
 * ContentDetail list as a single typed list.
 */
package com.selrimex.broadcast.ui.main.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.data.remote.vo.ContentDetail;

import java.util.List;

public class PopularAdapter implements Parcelable,MainAdapterItem {
    public PopularAdapter() {
    }

    /**
     * Reads back the list that writeToParcel writes; a null popularList comes back as null.
     */
    protected PopularAdapter(Parcel in) {
        this.popularList = in.createTypedArrayList(ContentDetail.CREATOR);
    }

    public static final Creator<PopularAdapter> CREATOR = new Creator<PopularAdapter>() {
        @Override
        public PopularAdapter createFromParcel(Parcel source) {
            return new PopularAdapter(source);
        }

        @Override
        public PopularAdapter[] newArray(int size) {
            return new PopularAdapter[size];
        }
    };

    public List<ContentDetail> popularList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.popularList);
    }
}
