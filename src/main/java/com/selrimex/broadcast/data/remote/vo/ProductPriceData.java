/*
 * Wraps a single ProductPriceInfo as its data field and parcels it as one nested Parcelable.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductPriceData implements Parcelable {

    public ProductPriceInfo data;

    public ProductPriceData() {

    }

    protected ProductPriceData(Parcel in) {
        // writeParcelable stores the concrete class name, and the class loader given here is used
        // to find that class again. A null data field comes back as null.
        data = in.readParcelable(ProductPriceInfo.class.getClassLoader());
    }

    public static final Creator<ProductPriceData> CREATOR = new Creator<ProductPriceData>() {
        @Override
        public ProductPriceData createFromParcel(Parcel in) {
            return new ProductPriceData(in);
        }

        @Override
        public ProductPriceData[] newArray(int size) {
            return new ProductPriceData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Passes the flags argument on to the nested object unchanged.
        parcel.writeParcelable(this.data, i);
    }
}
