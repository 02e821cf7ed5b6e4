/*
 * Carries one coupon record of eighteen fields, two ints and sixteen strings, through a Parcel.
 * writeToParcel and the Parcel constructor list the fields in the same order, and CouponLatestItem
 * holds lists of these objects.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponLatest implements Parcelable {
    /**
     * user_id and idused_coupon are the only int fields. Each is parcelled with writeInt and
     * readInt at its own position, and swapping either for a string call would misalign every
     * later read.
     */
    public int user_id;
    public String coupon;
    public String open_date;
    public String coupon_name;
    public String ckind;
    public String use_date;
    public String idissued_coupon;
    public String view_yn;
    public String dn_yn;
    /**
     * purchase_price and the three time fields are kept as strings, and no conversion happens
     * here.
     */
    public String purchase_price;
    public String rownum;
    public String start_time;
    public String end_time;
    public String now_time;
    public int idused_coupon;
    public String idcoupon_random_str;
    public String cterm;
    public String idcontents_purchase;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.user_id);
        dest.writeString(this.coupon);
        dest.writeString(this.open_date);
        dest.writeString(this.coupon_name);
        dest.writeString(this.ckind);
        dest.writeString(this.use_date);
        dest.writeString(this.idissued_coupon);
        dest.writeString(this.view_yn);
        dest.writeString(this.dn_yn);
        dest.writeString(this.purchase_price);
        dest.writeString(this.rownum);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.now_time);
        // The int idused_coupon sits between now_time and idcoupon_random_str, and the constructor
        // reads it at exactly that spot.
        dest.writeInt(this.idused_coupon);
        dest.writeString(this.idcoupon_random_str);
        dest.writeString(this.cterm);
        dest.writeString(this.idcontents_purchase);
    }

    public CouponLatest() {
    }

    /**
     * Reads the eighteen values back in the order writeToParcel wrote them. Adding a field means
     * adding it at the same position in both methods, or every value after it shifts.
     */
    protected CouponLatest(Parcel in) {
        this.user_id = in.readInt();
        this.coupon = in.readString();
        this.open_date = in.readString();
        this.coupon_name = in.readString();
        this.ckind = in.readString();
        this.use_date = in.readString();
        this.idissued_coupon = in.readString();
        this.view_yn = in.readString();
        this.dn_yn = in.readString();
        this.purchase_price = in.readString();
        this.rownum = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.now_time = in.readString();
        this.idused_coupon = in.readInt();
        this.idcoupon_random_str = in.readString();
        this.cterm = in.readString();
        this.idcontents_purchase = in.readString();
    }

    public static final Creator<CouponLatest> CREATOR = new Creator<CouponLatest>() {
        @Override
        public CouponLatest createFromParcel(Parcel source) {
            return new CouponLatest(source);
        }

        @Override
        public CouponLatest[] newArray(int size) {
            return new CouponLatest[size];
        }
    };
}
