/*
 * One page of bookmarks with paging counters, parcelled as page, then totalCount, then the list
 * through BookMark.CREATOR.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookMarkList implements Parcelable {

    public int page;
    public int totalCount;
    public List<BookMark> list;


    public static final Creator<BookMarkList> CREATOR = new Creator<BookMarkList>() {
        @Override
        public BookMarkList createFromParcel(Parcel in) {
            return new BookMarkList(in);
        }

        @Override
        public BookMarkList[] newArray(int size) {
            return new BookMarkList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeInt(totalCount);
        // writeTypedList writes a -1 count for a null list, so a null list comes back as null
        // rather than as an empty list.
        dest.writeTypedList(list);
    }

    public BookMarkList() {
    }

    /**
     * The two ints must be read before the list, as in writeToParcel, and the list is rebuilt as
     * an ArrayList of new BookMark objects.
     */
    protected BookMarkList(Parcel in) {
        page = in.readInt();
        totalCount = in.readInt();
        list = in.createTypedArrayList(BookMark.CREATOR);
    }
}
