/*
 * Carries a status string and an encode_key string as a Parcelable, writing and reading them in
 * the same order.
 */
package com.selrimex.broadcast.ui.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TVSelrimexLogin implements Parcelable {

    public String status;
    public String encode_key;

    public static final Creator<TVSelrimexLogin> CREATOR = new Creator<TVSelrimexLogin>() {
        @Override
        public TVSelrimexLogin createFromParcel(Parcel in) {
            return new TVSelrimexLogin(in);
        }

        @Override
        public TVSelrimexLogin[] newArray(int size) {
            return new TVSelrimexLogin[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.encode_key);
    }
    
    public TVSelrimexLogin(){
        
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, status first and then encode_key;
     * swapping either side would put each value into the other field.
     */
    protected TVSelrimexLogin(Parcel in) {
        this.status = in.readString();
        this.encode_key = in.readString();
    }
}
