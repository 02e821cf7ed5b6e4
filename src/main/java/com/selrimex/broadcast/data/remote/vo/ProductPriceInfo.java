/*
 * Holds a status string, a total count and a list of VideoInfo entries, and parcels these three in
 * that fixed order.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProductPriceInfo implements Parcelable {

    public String status;
    public int totalCount;
    /**
     * Declared as ArrayList because createTypedArrayList returns one, so the assignment needs no
     * cast.
     */
    public ArrayList<VideoInfo> video;

    public ProductPriceInfo() {

    }

    protected ProductPriceInfo(Parcel in) {
        status = in.readString();
        totalCount = in.readInt();
        // Rebuilds each element with VideoInfo.CREATOR. A list that was written as null comes back
        // as null.
        video = in.createTypedArrayList(VideoInfo.CREATOR);
    }

    public static final Creator<ProductPriceInfo> CREATOR = new Creator<ProductPriceInfo>() {
        @Override
        public ProductPriceInfo createFromParcel(Parcel in) {
            return new ProductPriceInfo(in);
        }

        @Override
        public ProductPriceInfo[] newArray(int size) {
            return new ProductPriceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.status);
        // totalCount is stored separately from the list, and this class never checks it against
        // the size of video.
        parcel.writeInt(this.totalCount);
        parcel.writeTypedList(this.video);
    }
}
