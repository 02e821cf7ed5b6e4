/*
 * Event row of the main list, which MainPresenter adds only when org_id is non-empty. It parcels
 * its three strings in declaration order.
 */
package com.selrimex.broadcast.ui.main.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class MainEvent implements Parcelable,MainAdapterItem {

    public static final Creator<MainEvent> CREATOR = new Creator<MainEvent>() {
        @Override
        public MainEvent createFromParcel(Parcel source) {
            return new MainEvent(source);
        }

        @Override
        public MainEvent[] newArray(int size) {
            return new MainEvent[size];
        }
    };

    public String org_id;
    public String link;
    public String img;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.org_id);
        dest.writeString(this.link);
        dest.writeString(this.img);
    }

    public MainEvent() {
    }

    /**
     * Reads org_id, link and img in the order writeToParcel writes them; a null string is read
     * back as null.
     */
    protected MainEvent(Parcel in) {
        this.org_id = in.readString();
        this.link = in.readString();
        this.img = in.readString();
    }

}
