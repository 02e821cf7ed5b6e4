/*
 * Holds one schedule entry of seven values (p_title, p_turn, sort, two long times, runtime and
 * is_on) and parcels them in declaration order. Because it is also an OnAirPlusItem, it can share
 * a list with OnAirPlusChannel.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.ui.onairplus.OnAirPlusItem;

public class OnAirPlusSchedule implements Parcelable, OnAirPlusItem {
    public String p_title;
    public int p_turn;
    public int sort;
    public long s_time;
    public long e_time;
    public int runtime;
    public String is_on;

    public OnAirPlusSchedule() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.p_title);
        dest.writeInt(this.p_turn);
        dest.writeInt(this.sort);
        // s_time and e_time are longs written with writeLong, while runtime is an int. Nothing
        // here derives runtime from the two times, so all three are kept exactly as received.
        dest.writeLong(this.s_time);
        dest.writeLong(this.e_time);
        dest.writeInt(this.runtime);
        dest.writeString(this.is_on);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected OnAirPlusSchedule(Parcel in) {
        this.p_title = in.readString();
        this.p_turn = in.readInt();
        this.sort = in.readInt();
        this.s_time = in.readLong();
        this.e_time = in.readLong();
        this.runtime = in.readInt();
        this.is_on = in.readString();
    }

    public static final Creator<OnAirPlusSchedule> CREATOR = new Creator<OnAirPlusSchedule>() {
        @Override
        public OnAirPlusSchedule createFromParcel(Parcel source) {
            return new OnAirPlusSchedule(source);
        }

        @Override
        public OnAirPlusSchedule[] newArray(int size) {
            return new OnAirPlusSchedule[size];
        }
    };
}
