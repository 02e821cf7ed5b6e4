/*
 * Describes one live stream entry with two stream URLs, a block flag, a name, start and end times
 * and three identifiers, and parcels them in declaration order. Gson annotations map JSON keys
 * onto the two URL fields.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnAir implements Parcelable {
    /**
     * The JSON key onAirUrl_hd fills onAirUrl, while the plain onAirUrl key fills onAirUrl_low, so
     * the field names do not match the keys they come from.
     */
    @SerializedName("onAirUrl_hd")
    public String onAirUrl;

    @SerializedName("onAirUrl")
    public String onAirUrl_low;

    public boolean block;
    public String progName;
    public long stime;
    public long etime;
    public String progid;
    public String contentnumber;
    public String section;

    public OnAir() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.onAirUrl);
        dest.writeString(this.onAirUrl_low);
        // block travels as one byte, 1 for true and 0 for false, and the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.block ? (byte) 1 : (byte) 0);
        dest.writeString(this.progName);
        dest.writeLong(this.stime);
        dest.writeLong(this.etime);
        dest.writeString(this.progid);
        dest.writeString(this.contentnumber);
        dest.writeString(this.section);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected OnAir(Parcel in) {
        this.onAirUrl = in.readString();
        this.onAirUrl_low = in.readString();
        this.block = in.readByte() != 0;
        this.progName = in.readString();
        this.stime = in.readLong();
        this.etime = in.readLong();
        this.progid = in.readString();
        this.contentnumber = in.readString();
        this.section = in.readString();
    }

    public static final Creator<OnAir> CREATOR = new Creator<OnAir>() {
        @Override
        public OnAir createFromParcel(Parcel source) {
            return new OnAir(source);
        }

        @Override
        public OnAir[] newArray(int size) {
            return new OnAir[size];
        }
    };
}
