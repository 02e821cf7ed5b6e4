/*
 * Holds six string fields and parcels them in a fixed order, starting with encode_key and ending
 * with goods_code.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class VodWatch implements Parcelable {

    public String encode_key;
    public String prod_code;
    public String epis_sub_cnt;
    /**
     * is_down and is_pack_play are strings, not booleans, and this class does not interpret them.
     */
    public String is_down;
    public String is_pack_play;
    public String goods_code;

    public static final Creator<VodWatch> CREATOR = new Creator<VodWatch>() {
        @Override
        public VodWatch createFromParcel(Parcel in) {
            return new VodWatch(in);
        }

        @Override
        public VodWatch[] newArray(int size) {
            return new VodWatch[size];
        }
    };

    public VodWatch() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(encode_key);
        parcel.writeString(prod_code);
        parcel.writeString(epis_sub_cnt);
        parcel.writeString(is_down);
        parcel.writeString(is_pack_play);
        parcel.writeString(goods_code);
    }

    /**
     * Every field is a string, so a reorder on only one side would not throw; it would silently
     * move values into other fields.
     */
    protected VodWatch(Parcel in) {
        encode_key = in.readString();
        prod_code = in.readString();
        epis_sub_cnt = in.readString();
        is_down = in.readString();
        is_pack_play = in.readString();
        goods_code = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
