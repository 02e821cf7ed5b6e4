/*
 * Groups three search result sections, one ProgramList and two ContentDetailList values, and
 * parcels each as a nested Parcelable in the order program, clip, vod.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResult implements Parcelable {

    public ProgramList program;
    public ContentDetailList clip;
    public ContentDetailList vod;

    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any section may be null. writeParcelable records a null marker for it, and
        // readParcelable returns null.
        parcel.writeParcelable(program, i);
        parcel.writeParcelable(clip, i);
        parcel.writeParcelable(vod, i);
    }

    public SearchResult() {

    }

    protected SearchResult(Parcel in) {
        program = in.readParcelable(ProgramList.class.getClassLoader());
        // clip and vod share a type. Swapping their order on only one side would not throw; it
        // would silently exchange the two sections.
        clip = in.readParcelable(ContentDetailList.class.getClassLoader());
        vod = in.readParcelable(ContentDetailList.class.getClassLoader());
    }
}
