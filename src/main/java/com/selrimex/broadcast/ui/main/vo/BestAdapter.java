/*
 * Wraps the best list as one row of the main list. The class is Parcelable and writes the
 * ContentDetail list as a single typed list.
 */
package com.selrimex.broadcast.ui.main.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.data.remote.vo.ContentDetail;

import java.util.List;

public class BestAdapter implements Parcelable,MainAdapterItem {
    public BestAdapter() {
    }

    /**
     * Reads back exactly what writeToParcel writes; a null list comes back as null.
     */
    protected BestAdapter(Parcel in) {
        this.best = in.createTypedArrayList(ContentDetail.CREATOR);
    }

    public static final Creator<BestAdapter> CREATOR = new Creator<BestAdapter>() {
        @Override
        public BestAdapter createFromParcel(Parcel source) {
            return new BestAdapter(source);
        }

        @Override
        public BestAdapter[] newArray(int size) {
            return new BestAdapter[size];
        }
    };

    public List<ContentDetail> best;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.best);
    }
}
