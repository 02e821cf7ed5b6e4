/*
 * Holds a social-login user's nickname, email and provider so the record can travel between
 * Android components as a Parcel. Its fields are written and read back in the same fixed order.
 */
package com.selrimex.broadcast.ui.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Social Login User 데이터
 */
public class SocialLoginUser implements Parcelable, LoginItem {

    public String nick_name;
    public String email;
    public SocialType social_type;

    public SocialLoginUser(String nick_name, String email, SocialType social_type) {
        this.nick_name = nick_name;
        this.email = email;
        this.social_type = social_type;
    }

    public SocialLoginUser() {
    
    }

    public enum SocialType {
        KAKAO, FACEBOOK, NAVER, GOOGLE
    }

    public static final Creator<SocialLoginUser> CREATOR = new Creator<SocialLoginUser>() {
        @Override
        public SocialLoginUser createFromParcel(Parcel in) {
            return new SocialLoginUser(in);
        }

        @Override
        public SocialLoginUser[] newArray(int size) {
            return new SocialLoginUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nick_name);
        dest.writeString(this.email);
        // A null provider is written as -1 and any other provider as its enum ordinal, so
        // reordering or inserting SocialType constants changes what already parceled values decode
        // to.
        dest.writeInt(this.social_type == null ? -1 : this.social_type.ordinal());
    }

    protected SocialLoginUser(Parcel in) {
        this.nick_name = in.readString();
        this.email = in.readString();
        int tmpSocial_type = in.readInt();
        // -1 restores null; any other number indexes values(), so an ordinal outside the enum
        // throws ArrayIndexOutOfBoundsException.
        this.social_type = tmpSocial_type == -1 ? null : SocialType.values()[tmpSocial_type];
    }
}
