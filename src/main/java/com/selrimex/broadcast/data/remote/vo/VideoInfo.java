/*
 * Holds one video quality's four string fields, price included as text, and makes them Parcelable.
 * writeToParcel and the Parcel constructor carry them through a Parcel.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quality (VG, VH or VU) of a video: its id, the goods code to buy it and its price.
 */
public class VideoInfo implements Parcelable {

    public String video_id;
    public String goods_code;
    public String quality;
    public String price;

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is video_id, goods_code, quality, price. The Parcel constructor must read
        // in this same order, since a Parcel holds no field names and swapped reads would mix the
        // values.
        parcel.writeString(video_id);
        parcel.writeString(goods_code);
        parcel.writeString(quality);
        parcel.writeString(price);
    }

    public VideoInfo() {

    }

    protected VideoInfo(Parcel in) {
        video_id = in.readString();
        goods_code = in.readString();
        quality = in.readString();
        price = in.readString();
    }
}
