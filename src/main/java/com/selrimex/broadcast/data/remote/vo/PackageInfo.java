/*
 * Holds a package listing entry with its price, billing fields and the user's own viewing-right
 * window, and moves it through an Android Parcel. All fifteen fields are written and read one by
 * one in the same sequence. The constructor and writeToParcel must stay in step, because the
 * Parcel carries only raw values.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.ui.detail.DetailItem;

public class PackageInfo implements Parcelable, DetailItem {

    public String p_id;
    public String p_img;
    public String p_title;
    public String programs;
    public long s_date;
    public long e_date;
    public String vod_type;
    public int price;
    public String watch_date;
    public String package_id;
    public int bill_type;
    public long bill_date;
    public int p_badge;
    public long myBill_sdate;   //사용자 시청권 시작날짜
    public long myBill_edate;   //사용자 시청권 만료날짜

    /**
     * Each read must use the same type as the matching write. For example, reading an int where a
     * long was written shifts every field after it.
     */
    protected PackageInfo(Parcel in) {
        p_id = in.readString();
        p_img = in.readString();
        p_title = in.readString();
        programs = in.readString();
        s_date = in.readLong();
        e_date = in.readLong();
        vod_type = in.readString();
        price = in.readInt();
        watch_date = in.readString();
        package_id = in.readString();
        bill_type = in.readInt();
        bill_date = in.readLong();
        p_badge = in.readInt();
        // The two per-user dates come last. A field added before them on only one side would make
        // both dates wrong.
        myBill_sdate = in.readLong();
        myBill_edate = in.readLong();
    }

    public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel in) {
            return new PackageInfo(in);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field at its Java default (null, 0 or 0L) until it is assigned.
     */
    public PackageInfo() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(p_id);
        parcel.writeString(p_img);
        parcel.writeString(p_title);
        parcel.writeString(programs);
        parcel.writeLong(s_date);
        parcel.writeLong(e_date);
        parcel.writeString(vod_type);
        parcel.writeInt(price);
        parcel.writeString(watch_date);
        parcel.writeString(package_id);
        parcel.writeInt(bill_type);
        parcel.writeLong(bill_date);
        parcel.writeInt(p_badge);
        parcel.writeLong(myBill_sdate);
        parcel.writeLong(myBill_edate);
    }
}
