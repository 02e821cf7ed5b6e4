/*
 * Carries one package record together with its list of ContentDetail entries, and turns it into an
 * Android Parcel and back again. A Parcel holds no field names. The Parcel constructor must
 * therefore read the fields in exactly the order and types that writeToParcel writes them. Adding,
 * removing or reordering a field on only one side makes every later value come from the wrong
 * place.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.ui.detail.DetailItem;

import java.util.List;

public class PackageDetail implements Parcelable, DetailItem {

    public String p_id;
    public String package_id;
    public int bill_type;
    public long s_date;
    public long e_date;
    public List<ContentDetail> contents;


    protected PackageDetail(Parcel in) {
        p_id = in.readString();
        package_id = in.readString();
        bill_type = in.readInt();
        s_date = in.readLong();
        e_date = in.readLong();
        // When contents is null, writeTypedList records a null marker, and the list comes back
        // here as null rather than as an empty list.
        contents = in.createTypedArrayList(ContentDetail.CREATOR);
    }

    public static final Creator<PackageDetail> CREATOR = new Creator<PackageDetail>() {
        @Override
        public PackageDetail createFromParcel(Parcel in) {
            return new PackageDetail(in);
        }

        @Override
        public PackageDetail[] newArray(int size) {
            return new PackageDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public PackageDetail() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(p_id);
        parcel.writeString(package_id);
        parcel.writeInt(bill_type);
        parcel.writeLong(s_date);
        parcel.writeLong(e_date);
        parcel.writeTypedList(contents);
    }
}
