package com.selrimex.broadcast.smr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pre-roll ad of an SMR reply: its media URL, its length in seconds, when it may be skipped
 * and its tracking URLs. The is* flags are kept by the player: which progress trackers of this ad
 * have been sent.
 */
public class SMRResultAd implements Parcelable {

    public String content_url;
    public int duration;
    public SMRResultSkip skip;
    public SMRResultTracking tracking_url;

    public boolean isFirst;
    public boolean isMid;
    public boolean isThird;
    public boolean isFifteenSecond;
    public boolean isThirtySecond;

    public SMRResultAd() {
    }

    public static final Creator<SMRResultAd> CREATOR = new Creator<SMRResultAd>() {
        @Override
        public SMRResultAd createFromParcel(Parcel in) {
            return new SMRResultAd(in);
        }

        @Override
        public SMRResultAd[] newArray(int size) {
            return new SMRResultAd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content_url);
        dest.writeInt(duration);
        dest.writeParcelable(skip, flags);
        dest.writeParcelable(tracking_url, flags);
        dest.writeByte((byte) (isFirst ? 1 : 0));
        dest.writeByte((byte) (isMid ? 1 : 0));
        dest.writeByte((byte) (isThird ? 1 : 0));
        dest.writeByte((byte) (isFifteenSecond ? 1 : 0));
        dest.writeByte((byte) (isThirtySecond ? 1 : 0));
    }

    protected SMRResultAd(Parcel in) {
        content_url = in.readString();
        duration = in.readInt();
        skip = in.readParcelable(SMRResultSkip.class.getClassLoader());
        tracking_url = in.readParcelable(SMRResultTracking.class.getClassLoader());
        isFirst = in.readByte() != 0;
        isMid = in.readByte() != 0;
        isThird = in.readByte() != 0;
        isFifteenSecond = in.readByte() != 0;
        isThirtySecond = in.readByte() != 0;
    }
}
