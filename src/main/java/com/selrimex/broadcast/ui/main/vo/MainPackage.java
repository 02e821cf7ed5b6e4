/*
 * Holds one package entry of thirteen fields (strings, longs and ints) and copies it to and from a
 * Parcel in a fixed field order.
 */
package com.selrimex.broadcast.ui.main.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parsed from the "package" key of MainData; MainPresenter adds it to the main list as the package
 * row.
 */
public class MainPackage implements Parcelable,MainAdapterItem {
    public static final Parcelable.Creator<MainPackage> CREATOR = new Parcelable.Creator<MainPackage>() {
        @Override
        public MainPackage createFromParcel(Parcel source) {
            return new MainPackage(source);
        }

        @Override
        public MainPackage[] newArray(int size) {
            return new MainPackage[size];
        }
    };
    public String p_id;
    public String p_img;
    public String title;
    public String program;
    /**
     * s_date and e_date are longs written with writeLong, while bill_date and watch_date are
     * strings. Changing a field's type means changing both its write and read calls.
     */
    public long s_date;
    public long e_date;
    public String vod_type;
    /**
     * price and p_badge are ints, so they hold 0 when no value is set.
     */
    public int price;
    public String bill_type;
    public String bill_date;
    public int p_badge;
    public String pack_id;
    public String watch_date;

    public MainPackage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.p_id);
        dest.writeString(this.p_img);
        dest.writeString(this.title);
        dest.writeString(this.program);
        dest.writeLong(this.s_date);
        dest.writeLong(this.e_date);
        dest.writeString(this.vod_type);
        dest.writeInt(this.price);
        dest.writeString(this.bill_type);
        dest.writeString(this.bill_date);
        dest.writeInt(this.p_badge);
        dest.writeString(this.pack_id);
        dest.writeString(this.watch_date);
    }

    /**
     * Reads the thirteen fields in the same order and with the same types as writeToParcel. A
     * field added to only one of the two methods shifts every later read onto the wrong value.
     */
    protected MainPackage(Parcel in) {
        this.p_id = in.readString();
        this.p_img = in.readString();
        this.title = in.readString();
        this.program = in.readString();
        this.s_date = in.readLong();
        this.e_date = in.readLong();
        this.vod_type = in.readString();
        this.price = in.readInt();
        this.bill_type = in.readString();
        this.bill_date = in.readString();
        this.p_badge = in.readInt();
        this.pack_id = in.readString();
        this.watch_date = in.readString();
    }


}
