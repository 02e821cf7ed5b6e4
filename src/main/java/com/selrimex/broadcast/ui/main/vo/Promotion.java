/*
 * One promotion entry. It is not a row itself but an element of the promo list that
 * PromotionAdapter wraps as one row. It parcels nine fields: an int no followed by eight strings.
 */
package com.selrimex.broadcast.ui.main.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class Promotion implements Parcelable {
    public Promotion() {
    }

    public int no;
    public String type;
    public String org_id;
    public String title;
    public String p_date;
    public String link;
    public String img_1;
    public String img_bg;
    public String img_2;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.no);
        dest.writeString(this.type);
        dest.writeString(this.org_id);
        dest.writeString(this.title);
        dest.writeString(this.p_date);
        dest.writeString(this.link);
        dest.writeString(this.img_1);
        dest.writeString(this.img_bg);
        dest.writeString(this.img_2);
    }

    /**
     * Reads no with readInt first, then the strings in the order writeToParcel writes them.
     * Reordering fields in only one of the two methods would mix up values of the same type, such
     * as img_1, img_bg and img_2.
     */
    protected Promotion(Parcel in) {
        this.no = in.readInt();
        this.type = in.readString();
        this.org_id = in.readString();
        this.title = in.readString();
        this.p_date = in.readString();
        this.link = in.readString();
        this.img_1 = in.readString();
        this.img_bg = in.readString();
        this.img_2 = in.readString();
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
