/*
 * Carries the ad server's reply between Android components as a Parcelable: writeToParcel flattens
 * response, ads and error in one fixed order, and CREATOR rebuilds an SMRResult from that order,
 * with each SMRResultAd restored through its own CREATOR.
 */
package com.selrimex.broadcast.smr;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The SMR ad server's reply. Ads are used only when response equals "video"; error says why
 * there are none.
 */
public class SMRResult implements Parcelable {

    public String response;
    public List<SMRResultAd> ads;
    public String error;

    public SMRResult() {
    }

    public static final Creator<SMRResult> CREATOR = new Creator<SMRResult>() {
        @Override
        public SMRResult createFromParcel(Parcel in) {
            return new SMRResult(in);
        }

        @Override
        public SMRResult[] newArray(int size) {
            return new SMRResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(response);
        dest.writeTypedList(ads);
        dest.writeString(error);
    }

    /**
     * The reads must follow writeToParcel's order exactly (response, ads, error), or every later
     * field reads the wrong bytes.
     */
    protected SMRResult(Parcel in) {
        response = in.readString();
        ads = in.createTypedArrayList(SMRResultAd.CREATOR);
        error = in.readString();
    }
}
