/*
 * Holds tracking strings for one ad: the playback milestones, click, skip and two time marks. It
 * carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the nine fields in one fixed order, and CREATOR sends unparcelling to that
 * constructor. Any field added or reordered must change both sides together, or values land in the
 * wrong fields.
 */
package com.selrimex.broadcast.smr;

import android.os.Parcel;
import android.os.Parcelable;

public class SMRResultTracking implements Parcelable {

    /**
     * The framework calls this, as the Parcelable contract requires, to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Creator<SMRResultTracking> CREATOR = new Creator<SMRResultTracking>() {
        @Override
        public SMRResultTracking createFromParcel(Parcel in) {
            return new SMRResultTracking(in);
        }

        @Override
        public SMRResultTracking[] newArray(int size) {
            return new SMRResultTracking[size];
        }
    };
    /**
     * Any field may be null; a null string written to a Parcel reads back as null.
     */
    public String start;
    public String firstQuartile;
    public String mid_point;
    public String thirdQuartile;
    public String complete;
    public String skip;
    public String click;
    public String thirtySeconds;
    public String fifteenSeconds;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.start);
        dest.writeString(this.firstQuartile);
        dest.writeString(this.mid_point);
        dest.writeString(this.thirdQuartile);
        dest.writeString(this.complete);
        dest.writeString(this.skip);
        dest.writeString(this.click);
        dest.writeString(this.thirtySeconds);
        dest.writeString(this.fifteenSeconds);
    }

    public SMRResultTracking() {
    }

    protected SMRResultTracking(Parcel in) {
        this.start = in.readString();
        this.firstQuartile = in.readString();
        this.mid_point = in.readString();
        this.thirdQuartile = in.readString();
        this.complete = in.readString();
        this.skip = in.readString();
        this.click = in.readString();
        this.thirtySeconds = in.readString();
        this.fifteenSeconds = in.readString();
    }
}
