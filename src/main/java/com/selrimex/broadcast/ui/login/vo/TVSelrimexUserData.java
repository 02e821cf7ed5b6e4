/*
 * Wraps one TVSelrimexUser in the field data so the user can be parceled as a single object. The
 * user is nested with writeParcelable and restored with readParcelable.
 */
package com.selrimex.broadcast.ui.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 사용자 데이터
 */
public class TVSelrimexUserData implements Parcelable {
    public TVSelrimexUser data;

    public static final Creator<TVSelrimexUserData> CREATOR = new Creator<TVSelrimexUserData>() {
        @Override
        public TVSelrimexUserData createFromParcel(Parcel in) {
            return new TVSelrimexUserData(in);
        }

        @Override
        public TVSelrimexUserData[] newArray(int size) {
            return new TVSelrimexUserData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inner user writes its own fields after the class name, and a null data is recorded
        // so that reading yields null again.
        dest.writeParcelable(this.data, flags);
    }
    
    public TVSelrimexUserData() {
    
    }

    protected TVSelrimexUserData(Parcel in) {
        // Uses TVSelrimexUser's class loader so the stored class name resolves when reading.
        this.data = in.readParcelable(TVSelrimexUser.class.getClassLoader());
    }
}
