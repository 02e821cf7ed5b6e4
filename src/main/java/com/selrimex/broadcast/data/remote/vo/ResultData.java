/*
 * Wraps a single Result object as data and parcels it as one nested Parcelable.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultData implements Parcelable {

    public Result data;

    protected ResultData(Parcel in) {
        // Result must itself be Parcelable for writeParcelable to accept it. Its class loader is
        // used to rebuild it, and null comes back as null.
        this.data = in.readParcelable(Result.class.getClassLoader());
    }

    public ResultData() {}

    public static final Creator<ResultData> CREATOR = new Creator<ResultData>() {
        @Override
        public ResultData createFromParcel(Parcel in) {
            return new ResultData(in);
        }

        @Override
        public ResultData[] newArray(int size) {
            return new ResultData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.data, i);
    }


}
