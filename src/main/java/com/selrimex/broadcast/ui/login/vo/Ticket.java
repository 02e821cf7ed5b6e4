/*
 * Holds a ticket's title, end-date string and type as Parcelable strings, written and read in the
 * order title, date, type.
 */
package com.selrimex.broadcast.ui.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class Ticket implements Parcelable {
    public String ticket_title;
    public String ticket_e_date;
    public String ticket_type;

    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ticket_title);
        dest.writeString(this.ticket_e_date);
        dest.writeString(this.ticket_type);
    }

    public Ticket() {

    }

    /**
     * Reads the three strings in the order writeToParcel wrote them; a field that was null when
     * written comes back as null.
     */
    protected Ticket(Parcel in) {
        this.ticket_title = in.readString();
        this.ticket_e_date = in.readString();
        this.ticket_type = in.readString();
    }
}
