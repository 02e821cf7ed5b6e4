/*
 * Holds seven values for one channel entry (three channel strings, p_title, p_turn, sort and
 * is_on) and parcels them in declaration order. It also implements OnAirPlusItem and
 * MainAdapterItem, so the same object can be passed to code that takes either type.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.ui.main.vo.MainAdapterItem;
import com.selrimex.broadcast.ui.onairplus.OnAirPlusItem;

/**
 * No method from OnAirPlusItem or MainAdapterItem is implemented here, so this class adds their
 * types but no behaviour of its own.
 */
public class OnAirPlusChannel implements Parcelable, OnAirPlusItem, MainAdapterItem {
    public String channel_id;
    public String channel_img;
    public String channel_title;
    public String p_title;
    public int p_turn;
    public int sort;
    public String is_on;

    public OnAirPlusChannel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel_id);
        dest.writeString(this.channel_img);
        dest.writeString(this.channel_title);
        dest.writeString(this.p_title);
        dest.writeInt(this.p_turn);
        dest.writeInt(this.sort);
        // is_on is a string, not a boolean, and is parcelled unchanged with writeString and
        // readString.
        dest.writeString(this.is_on);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected OnAirPlusChannel(Parcel in) {
        this.channel_id = in.readString();
        this.channel_img = in.readString();
        this.channel_title = in.readString();
        this.p_title = in.readString();
        this.p_turn = in.readInt();
        this.sort = in.readInt();
        this.is_on = in.readString();
    }

    public static final Creator<OnAirPlusChannel> CREATOR = new Creator<OnAirPlusChannel>() {
        @Override
        public OnAirPlusChannel createFromParcel(Parcel source) {
            return new OnAirPlusChannel(source);
        }

        @Override
        public OnAirPlusChannel[] newArray(int size) {
            return new OnAirPlusChannel[size];
        }
    };
}
