/*
 * Bundles one ContentDetail with a list of SMRResultAd entries, an SMRData object and six boolean
 * flags, so the whole set can cross a Parcel. The writer emits the ad list, then the two nested
 * parcelables, then the six flags as single bytes. The Parcel constructor reads them back in
 * exactly that order.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.smr.SMRData;
import com.selrimex.broadcast.smr.SMRResultAd;

import java.util.List;

public class ContentDetailData implements Parcelable {

    public List<SMRResultAd> ads;

    public ContentDetail contentDetail;

    public SMRData smrData;

    public boolean isFirst;
    public boolean isoneoffour;
    public boolean istwooffour;
    public boolean isthreeoffour;
    public boolean isfouroffour;
    public boolean isfourtyfive;

    public static final Creator<ContentDetailData> CREATOR = new Creator<ContentDetailData>() {
        @Override
        public ContentDetailData createFromParcel(Parcel in) {
            return new ContentDetailData(in);
        }

        @Override
        public ContentDetailData[] newArray(int size) {
            return new ContentDetailData[size];
        }
    };

    public ContentDetailData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null ads list is written as a -1 count and read back as null.
        dest.writeTypedList(ads);
        dest.writeParcelable(contentDetail, flags);
        dest.writeParcelable(smrData, flags);
        dest.writeByte(isFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(isoneoffour ? (byte) 1 : (byte) 0);
        dest.writeByte(istwooffour ? (byte) 1 : (byte) 0);
        dest.writeByte(isthreeoffour ? (byte) 1 : (byte) 0);
        dest.writeByte(isfouroffour ? (byte) 1 : (byte) 0);
        dest.writeByte(isfourtyfive ? (byte) 1 : (byte) 0);
    }

    /**
     * ads is rebuilt with SMRResultAd.CREATOR directly, while the two nested objects go through
     * readParcelable with their class loaders. Both nested reads return null if null was written.
     */
    protected ContentDetailData(Parcel in) {
        ads = in.createTypedArrayList(SMRResultAd.CREATOR);
        contentDetail = in.readParcelable(ContentDetail.class.getClassLoader());
        smrData = in.readParcelable(SMRData.class.getClassLoader());
        // The six flags are read by position, so reordering any of them in one method but not the
        // other swaps their values without any error.
        isFirst = in.readByte() != 0;
        isoneoffour = in.readByte() != 0;
        istwooffour = in.readByte() != 0;
        isthreeoffour = in.readByte() != 0;
        isfouroffour = in.readByte() != 0;
        isfourtyfive = in.readByte() != 0;
    }
}
