/*
 * Wraps one PurchaseCheck as its data field and parcels it as a nested Parcelable.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseCheckData implements Parcelable {

    public PurchaseCheck data;

    public static final Creator<PurchaseCheckData> CREATOR = new Creator<PurchaseCheckData>() {
        @Override
        public PurchaseCheckData createFromParcel(Parcel in) {
            return new PurchaseCheckData(in);
        }

        @Override
        public PurchaseCheckData[] newArray(int size) {
            return new PurchaseCheckData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the class name of data followed by its fields, or a null marker when data is
        // null.
        parcel.writeParcelable(this.data, i);
    }

    public PurchaseCheckData() {

    }

    protected PurchaseCheckData(Parcel in) {
        // The PurchaseCheck class loader lets readParcelable resolve the class name stored on
        // write. A null data field comes back as null.
        data = in.readParcelable(PurchaseCheck.class.getClassLoader());
    }
}
