/*
 * Holds one program's display and descriptive fields and parcels them. It can be passed wherever a
 * DetailItem or a MainAdapterItem is expected. Eleven strings are written first and p_badge is
 * written last as an int, and the Parcel constructor reads them back in that same order.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.ui.detail.DetailItem;
import com.selrimex.broadcast.ui.main.vo.MainAdapterItem;

/**
 * 프로그램 정보
 */
public class ProgramInfo implements Parcelable, DetailItem, MainAdapterItem {

    public String p_id;
    public String p_logo;
    public String p_img;
    public String p_timg;
    public String category;
    public String broadcast;
    public String p_title;
    public String p_date;
    public String p_desc;
    public String p_info;
    /**
     * Defaults to "Y" only for objects built with the no-argument constructor. After a Parcel
     * round trip it holds whatever was written, which can be null.
     */
    public String p_has_vod = "Y";
    public int p_badge;


    protected ProgramInfo(Parcel in) {
        p_id = in.readString();
        p_logo = in.readString();
        p_img = in.readString();
        p_timg = in.readString();
        category = in.readString();
        broadcast = in.readString();
        p_title = in.readString();
        p_date = in.readString();
        p_desc = in.readString();
        p_info = in.readString();
        p_has_vod = in.readString();
        // p_badge is the only int and is read last. Moving it ahead of the strings on only one
        // side would misread it and every string after it.
        p_badge = in.readInt();
    }

    public static final Creator<ProgramInfo> CREATOR = new Creator<ProgramInfo>() {
        @Override
        public ProgramInfo createFromParcel(Parcel in) {
            return new ProgramInfo(in);
        }

        @Override
        public ProgramInfo[] newArray(int size) {
            return new ProgramInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves all fields null or zero except p_has_vod.
     */
    public ProgramInfo() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(p_id);
        parcel.writeString(p_logo);
        parcel.writeString(p_img);
        parcel.writeString(p_timg);
        parcel.writeString(category);
        parcel.writeString(broadcast);
        parcel.writeString(p_title);
        parcel.writeString(p_date);
        parcel.writeString(p_desc);
        parcel.writeString(p_info);
        parcel.writeString(p_has_vod);
        parcel.writeInt(p_badge);
    }
}
