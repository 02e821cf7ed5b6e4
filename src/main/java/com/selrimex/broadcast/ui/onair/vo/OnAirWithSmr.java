/*
 * Bundles an OnAir record with SMR result and data objects, an ad-display flag, two log flags and
 * an ad index, and moves them through a Parcel as one value. The nested objects are written as
 * Parcelables, the flags as single bytes and the index as an int.
 */
package com.selrimex.broadcast.ui.onair.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.data.remote.vo.OnAir;
import com.selrimex.broadcast.smr.SMRData;
import com.selrimex.broadcast.smr.SMRResult;

public class OnAirWithSmr implements Parcelable {

    public OnAir onAir;
    public SMRResult smrResult;
    public boolean isShowAd;
    public SMRData smrData;
    public boolean isFirstLog;
    public boolean isLastLog;
    public int currentAd;

    public static final Creator<OnAirWithSmr> CREATOR = new Creator<OnAirWithSmr>() {
        @Override
        public OnAirWithSmr createFromParcel(Parcel in) {
            return new OnAirWithSmr(in);
        }

        @Override
        public OnAirWithSmr[] newArray(int size) {
            return new OnAirWithSmr[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly. writeParcelable stores each
     * nested object's class name so readParcelable can rebuild it, and a null nested object is
     * read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(onAir, flags);
        dest.writeParcelable(smrResult, flags);
        // Each boolean becomes one byte, 1 or 0; on reading, any nonzero byte counts as true.
        dest.writeByte((byte) (isShowAd ? 1 : 0));
        dest.writeParcelable(smrData, flags);
        dest.writeByte((byte) (isFirstLog ? 1 : 0));
        dest.writeByte((byte) (isLastLog ? 1 : 0));
        dest.writeInt(currentAd);
    }

    public OnAirWithSmr() {
    }

    /**
     * Each readParcelable gets the class loader of its expected type, so the concrete class can be
     * found when the Parcel is unpacked.
     */
    protected OnAirWithSmr(Parcel in) {
        onAir = in.readParcelable(OnAir.class.getClassLoader());
        smrResult = in.readParcelable(SMRResult.class.getClassLoader());
        isShowAd = in.readByte() != 0;
        smrData = in.readParcelable(SMRData.class.getClassLoader());
        isFirstLog = in.readByte() != 0;
        isLastLog = in.readByte() != 0;
        currentAd = in.readInt();
    }
}
