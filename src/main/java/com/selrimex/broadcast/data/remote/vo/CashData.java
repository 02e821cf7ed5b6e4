/*
 * Wrapper holding one CashItemList, which in turn holds CashItem entries; parcelling recurses down
 * that chain.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CashData implements Parcelable {

    public CashItemList data;


    public static final Parcelable.Creator<CashData> CREATOR = new Parcelable.Creator<CashData>() {
        @Override
        public CashData createFromParcel(Parcel source) {
            return new CashData(source);
        }

        @Override
        public CashData[] newArray(int size) {
            return new CashData[size];
        }
    };

    public CashData() {
    }

    protected CashData(Parcel in) {
        // Passing CashItemList's class loader lets the Parcel find the nested class's CREATOR. If
        // writeParcelable wrote a null data, it reads back as null.
        this.data = in.readParcelable(CashItemList.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }
}
