/*
 * Success flag and a reason string, parcelled in that order.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentResult implements Parcelable {

    public boolean result;
    public String reason;

    public CommentResult() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.result ? (byte) 1 : (byte) 0);
        dest.writeString(this.reason);
    }

    protected CommentResult(Parcel in) {
        // Any non-zero byte reads back as true, so a written 1 gives true and a written 0 gives
        // false.
        this.result = in.readByte() != 0;
        this.reason = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentResult> CREATOR = new Creator<CommentResult>() {
        @Override
        public CommentResult createFromParcel(Parcel source) {
            return new CommentResult(source);
        }

        @Override
        public CommentResult[] newArray(int size) {
            return new CommentResult[size];
        }
    };
}
