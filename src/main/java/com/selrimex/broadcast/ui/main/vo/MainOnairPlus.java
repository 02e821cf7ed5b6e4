/*
 * Onair row of the main list. It holds channel and program identifiers, titles, a p_turn number
 * and an image, and it is parcelled field by field.
 */
package com.selrimex.broadcast.ui.main.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class MainOnairPlus implements Parcelable,MainAdapterItem {
    public MainOnairPlus() {
    }

    public String channel_id;
    public String channel_title;
    public String p_id;
    public String p_title;
    /**
     * This is a primitive, so it is 0 rather than null in an instance built with the no-argument
     * constructor. MainPresenter builds one that way when the response lacks onair.
     */
    public int p_turn;
    public String img;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel_id);
        dest.writeString(this.channel_title);
        dest.writeString(this.p_id);
        dest.writeString(this.p_title);
        dest.writeInt(this.p_turn);
        dest.writeString(this.img);
    }

    /**
     * Must read the five strings and p_turn in the same order and with the same types that
     * writeToParcel writes them.
     */
    protected MainOnairPlus(Parcel in) {
        this.channel_id = in.readString();
        this.channel_title = in.readString();
        this.p_id = in.readString();
        this.p_title = in.readString();
        this.p_turn = in.readInt();
        this.img = in.readString();
    }

    public static final Parcelable.Creator<MainOnairPlus> CREATOR = new Parcelable.Creator<MainOnairPlus>() {
        @Override
        public MainOnairPlus createFromParcel(Parcel source) {
            return new MainOnairPlus(source);
        }

        @Override
        public MainOnairPlus[] newArray(int size) {
            return new MainOnairPlus[size];
        }
    };
}
