/*
 * Wraps the promo list as one row of the main list. The class is Parcelable and writes the
 * Promotion list as a single typed list.
 */
package com.selrimex.broadcast.ui.main.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PromotionAdapter implements Parcelable,MainAdapterItem {
    public PromotionAdapter() {
    }

    /**
     * Reads back the list that writeToParcel writes; a null promo comes back as null.
     */
    protected PromotionAdapter(Parcel in) {
        this.promo = in.createTypedArrayList(Promotion.CREATOR);
    }

    public static final Creator<PromotionAdapter> CREATOR = new Creator<PromotionAdapter>() {
        @Override
        public PromotionAdapter createFromParcel(Parcel source) {
            return new PromotionAdapter(source);
        }

        @Override
        public PromotionAdapter[] newArray(int size) {
            return new PromotionAdapter[size];
        }
    };

    public List<Promotion> promo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.promo);
    }
}
