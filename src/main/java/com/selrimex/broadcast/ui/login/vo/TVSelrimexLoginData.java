/*
 * Wraps a single TVSelrimexLogin in the field data so it can be parceled as one object. The
 * wrapper writes the inner object with writeParcelable and reads it back through that class's
 * loader.
 */
package com.selrimex.broadcast.ui.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TVSelrimexLoginData implements Parcelable {

    public TVSelrimexLogin data;

    public static final Creator<TVSelrimexLoginData> CREATOR = new Creator<TVSelrimexLoginData>() {
        @Override
        public TVSelrimexLoginData createFromParcel(Parcel in) {
            return new TVSelrimexLoginData(in);
        }

        @Override
        public TVSelrimexLoginData[] newArray(int size) {
            return new TVSelrimexLoginData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the object's own fields, and a null data
        // is written so that it reads back as null.
        dest.writeParcelable(this.data, flags);
    }
    
    public TVSelrimexLoginData() {
    
    }

    protected TVSelrimexLoginData(Parcel in) {
        // The TVSelrimexLogin class loader is needed to resolve the class name that writeParcelable
        // stored.
        this.data = in.readParcelable(TVSelrimexLogin.class.getClassLoader());
    }
}
