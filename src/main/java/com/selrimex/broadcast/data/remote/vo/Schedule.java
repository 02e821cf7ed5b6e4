/*
 * Holds one schedule slot with start and end times, a content number, a type code and several
 * display strings, and parcels all eleven fields. writeToParcel and the Parcel constructor list
 * them in the same order. The two ints and two longs sit among the strings, so a mismatched type
 * on one side shifts everything after it.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class Schedule implements Parcelable {

    public String p_id;
    public String p_title;
    public int contentnumber;
    public long stime;
    public long etime;
    /**
     * Carried as a raw int, and this class gives no meaning to its values.
     */
    public int type;
    public String age;
    public String p_logo;
    public String p_info;
    public String p_date;
    public String app_type;

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(p_id);
        parcel.writeString(p_title);
        parcel.writeInt(contentnumber);
        parcel.writeLong(stime);
        parcel.writeLong(etime);
        parcel.writeInt(type);
        parcel.writeString(age);
        parcel.writeString(p_logo);
        parcel.writeString(p_info);
        parcel.writeString(p_date);
        parcel.writeString(app_type);
    }

    public Schedule() {

    }

    /**
     * Mirrors writeToParcel field for field. Editing one without the other corrupts every field
     * after the change.
     */
    protected Schedule(Parcel in) {
        p_id = in.readString();
        p_title = in.readString();
        contentnumber = in.readInt();
        stime = in.readLong();
        etime = in.readLong();
        type = in.readInt();
        age = in.readString();
        p_logo = in.readString();
        p_info = in.readString();
        p_date = in.readString();
        app_type = in.readString();
    }
}
