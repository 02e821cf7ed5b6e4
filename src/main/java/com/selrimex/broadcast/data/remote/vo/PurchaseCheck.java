/*
 * Holds the four string fields of a purchase check result and parcels them in the order status,
 * view_yn, price, quality. Every value stays a string, including the price, and this class does no
 * parsing of the price or the Y/N flags.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseCheck implements Parcelable {
    public String status;            //구매성공여부 (Y, N)
    public String view_yn;       //구매권 여부 (Y, N)
    public String price;         //구매금액
    public String quality;       //화질

    public static final Creator<PurchaseCheck> CREATOR = new Creator<PurchaseCheck>() {
        @Override
        public PurchaseCheck createFromParcel(Parcel in) {
            return new PurchaseCheck(in);
        }

        @Override
        public PurchaseCheck[] newArray(int size) {
            return new PurchaseCheck[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the four fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(status);
        parcel.writeString(view_yn);
        parcel.writeString(price);
        parcel.writeString(quality);
    }

    public PurchaseCheck() {

    }

    /**
     * Although it appears after writeToParcel, it must read the same four strings in the same
     * order that method writes them.
     */
    protected PurchaseCheck(Parcel in) {
        status = in.readString();
        view_yn = in.readString();
        price = in.readString();
        quality = in.readString();
    }
}
