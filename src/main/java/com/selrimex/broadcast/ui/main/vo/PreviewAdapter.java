/*
 * Wraps the preview list as one row of the main list. The class is Parcelable and writes the
 * ContentDetail list as a single typed list.
 */
package com.selrimex.broadcast.ui.main.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.data.remote.vo.ContentDetail;

import java.util.List;

public class PreviewAdapter implements Parcelable, MainAdapterItem {
    public PreviewAdapter() {
    }

    /**
     * Reads back the list that writeToParcel writes; a null preViewList comes back as null.
     */
    protected PreviewAdapter(Parcel in) {
        this.preViewList = in.createTypedArrayList(ContentDetail.CREATOR);
    }

    public static final Creator<PreviewAdapter> CREATOR = new Creator<PreviewAdapter>() {
        @Override
        public PreviewAdapter createFromParcel(Parcel source) {
            return new PreviewAdapter(source);
        }

        @Override
        public PreviewAdapter[] newArray(int size) {
            return new PreviewAdapter[size];
        }
    };

    public List<ContentDetail> preViewList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.preViewList);
    }
}
