/*
 * Holds a registered user's profile, contact, ticket and session fields as public values and makes
 * them Parcelable. writeToParcel emits every String field in declaration order except age, which
 * goes last as an int, and the Parcel constructor reads them back in exactly that sequence. Both
 * methods must change together, because adding, removing or reordering a field on only one side
 * shifts every later value into the wrong field.
 */
package com.selrimex.broadcast.ui.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TVChosun에 등록된 사용자 데이터
 */
public class TVSelrimexUser implements Parcelable, LoginItem {
    public String user_id;
    public String status;
    public String name;
    public String kind;
    /**
     * age is the only primitive field: it is 0 until assigned, and it is parceled after all the
     * strings rather than at this position.
     */
    public int age;
    public String point;
    public String expiretime;
    public String phone;
    public String coupon;
    public String address;
    public String address_detail;
    public String zipcode;
    public String sex;
    public String grade;
    public String job;
    public String program_code1;
    public String program_code2;
    public String program_code3;
    public String ticket_title;
    public String e_date;
    public String vod_type;
    public String user_email;
    public String encode_key;

    /**
     * Leaves every String field null and age at 0 until they are assigned.
     */
    public TVSelrimexUser() {
        
    }

    public static final Creator<TVSelrimexUser> CREATOR = new Creator<TVSelrimexUser>() {
        @Override
        public TVSelrimexUser createFromParcel(Parcel in) {
            return new TVSelrimexUser(in);
        }

        @Override
        public TVSelrimexUser[] newArray(int size) {
            return new TVSelrimexUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.status);
        dest.writeString(this.name);
        dest.writeString(this.kind);
        dest.writeString(this.point);
        dest.writeString(this.expiretime);
        dest.writeString(this.phone);
        dest.writeString(this.coupon);
        dest.writeString(this.address);
        dest.writeString(this.address_detail);
        dest.writeString(this.zipcode);
        dest.writeString(this.sex);
        dest.writeString(this.grade);
        dest.writeString(this.job);
        dest.writeString(this.program_code1);
        dest.writeString(this.program_code2);
        dest.writeString(this.program_code3);
        dest.writeString(this.ticket_title);
        dest.writeString(this.e_date);
        dest.writeString(this.vod_type);
        dest.writeString(this.user_email);
        dest.writeString(this.encode_key);
        // age is written last, after encode_key, so the reader must also take it last; moving this
        // line alone would misalign every read that follows.
        dest.writeInt(this.age);
    }

    /**
     * Mirrors writeToParcel field for field: twenty-two readString calls followed by one readInt.
     * CREATOR uses this constructor to rebuild instances.
     */
    protected TVSelrimexUser(Parcel in) {
        this.user_id = in.readString();
        this.status = in.readString();
        this.name = in.readString();
        this.kind = in.readString();
        this.point = in.readString();
        this.expiretime = in.readString();
        this.phone = in.readString();
        this.coupon = in.readString();
        this.address = in.readString();
        this.address_detail = in.readString();
        this.zipcode = in.readString();
        this.sex = in.readString();
        this.grade = in.readString();
        this.job = in.readString();
        this.program_code1 = in.readString();
        this.program_code2 = in.readString();
        this.program_code3 = in.readString();
        this.ticket_title = in.readString();
        this.e_date = in.readString();
        this.vod_type = in.readString();
        this.user_email = in.readString();
        this.encode_key = in.readString();
        this.age = in.readInt();
    }
}
