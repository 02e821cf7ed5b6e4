/*
 * Holds a channel title, a channel id and that channel's OnAirPlusSchedule list as one
 * OnAirPlusItem, and parcels them in a fixed order.
 */
package com.selrimex.broadcast.ui.onairplus;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.data.remote.vo.OnAirPlusSchedule;

import java.util.List;

public class OnAirPlusHeader implements OnAirPlusItem, Parcelable {

    public String ch_title;
    public String ch_id;
    public List<OnAirPlusSchedule> schedules;

    public OnAirPlusHeader() {
    }

    public static final Creator<OnAirPlusHeader> CREATOR = new Creator<OnAirPlusHeader>() {
        @Override
        public OnAirPlusHeader createFromParcel(Parcel in) {
            return new OnAirPlusHeader(in);
        }

        @Override
        public OnAirPlusHeader[] newArray(int size) {
            return new OnAirPlusHeader[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the title, then the id, then the list; the Parcel constructor must read them in that
     * same order. A null schedule list is written as size -1 and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ch_title);
        dest.writeString(ch_id);
        dest.writeTypedList(schedules);
    }

    protected OnAirPlusHeader(Parcel in) {
        ch_title = in.readString();
        ch_id = in.readString();
        // Entries are rebuilt with OnAirPlusSchedule.CREATOR, so every stored element must be of
        // that type.
        schedules = in.createTypedArrayList(OnAirPlusSchedule.CREATOR);
    }
}
