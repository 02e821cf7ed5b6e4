/*
 * Holds three VideoInfo values, VG, VH and VU, any of which may be null, and parcels each as a
 * nested Parcelable.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 영상 리스트
 */
public class VideoData implements Parcelable {

    public VideoInfo VG;
    public VideoInfo VH;
    public VideoInfo VU;

    protected VideoData(Parcel in) {
        // The read order VG, VH, VU must match the write order. All three share one type, so a
        // mismatch would not throw; it would hand each value to the wrong field.
        VG = in.readParcelable(VideoInfo.class.getClassLoader());
        VH = in.readParcelable(VideoInfo.class.getClassLoader());
        VU = in.readParcelable(VideoInfo.class.getClassLoader());
    }

    public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel in) {
            return new VideoData(in);
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public VideoData() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.VG, i);
        parcel.writeParcelable(this.VH, i);
        parcel.writeParcelable(this.VU, i);
    }
}
