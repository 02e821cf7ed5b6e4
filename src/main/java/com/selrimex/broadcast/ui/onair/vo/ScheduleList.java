/*
 * Wraps a list of Schedule objects as a single OnAirItem and parcels it as a typed list.
 */
package com.selrimex.broadcast.ui.onair.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.data.remote.vo.Schedule;

import java.util.List;

public class ScheduleList implements OnAirItem, Parcelable {

    public List<Schedule> scheduleList;

    public ScheduleList() {
    }

    public static final Creator<ScheduleList> CREATOR = new Creator<ScheduleList>() {
        @Override
        public ScheduleList createFromParcel(Parcel in) {
            return new ScheduleList(in);
        }

        @Override
        public ScheduleList[] newArray(int size) {
            return new ScheduleList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size and then each element, or a size of -1 for a null list,
        // which createTypedArrayList reads back as null.
        dest.writeTypedList(scheduleList);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    protected ScheduleList(Parcel in) {
        // Elements are rebuilt with Schedule.CREATOR, so every stored element must be a Schedule.
        scheduleList = in.createTypedArrayList(Schedule.CREATOR);
    }
}
