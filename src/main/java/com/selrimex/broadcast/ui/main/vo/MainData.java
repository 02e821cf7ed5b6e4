/*
 * Response model for the main list, with Gson mapping JSON keys to field names. The exception is
 * pack, which reads the "package" key because package is a Java keyword. It is also Parcelable:
 * writeToParcel and the Parcel constructor handle the nine fields in one fixed order. Lists are
 * written as typed lists, and pack, onair and event as nested Parcelables.
 */
package com.selrimex.broadcast.ui.main.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.selrimex.broadcast.data.remote.vo.ThemeInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainData implements Parcelable {

    public List<Promotion> promo;
    public List<ContentDetail> preview;
    @SerializedName("package")
    public MainPackage pack;
    public MainOnairPlus onair;
    public List<ProgramInfo> reco;
    public List<ContentDetail> best;
    public List<ThemeInfo> theme;
    public List<ContentDetail> popular;
    public MainEvent event;

    public MainData() {
    }

    /**
     * The read order must match writeToParcel step for step, since a Parcel carries no field
     * names. If two same-typed lists were swapped, such as best and popular, they would load into
     * the wrong fields without any error.
     */
    protected MainData(Parcel in) {
        this.promo = in.createTypedArrayList(Promotion.CREATOR);
        this.preview = in.createTypedArrayList(ContentDetail.CREATOR);
        // Nested objects are read with their own class's loader, which the parcel needs in order
        // to rebuild the Parcelable type it recorded.
        this.pack = in.readParcelable(MainPackage.class.getClassLoader());
        this.onair = in.readParcelable(MainOnairPlus.class.getClassLoader());
        this.reco = in.createTypedArrayList(ProgramInfo.CREATOR);
        this.best = in.createTypedArrayList(ContentDetail.CREATOR);
        this.theme = in.createTypedArrayList(ThemeInfo.CREATOR);
        this.popular = in.createTypedArrayList(ContentDetail.CREATOR);
        this.event=in.readParcelable(MainEvent.class.getClassLoader());
    }

    public static final Creator<MainData> CREATOR = new Creator<MainData>() {
        @Override
        public MainData createFromParcel(Parcel source) {
            return new MainData(source);
        }

        @Override
        public MainData[] newArray(int size) {
            return new MainData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list or nested object is written as a marker and read back as null, so absent
        // sections stay absent after a round trip.
        dest.writeTypedList(this.promo);
        dest.writeTypedList(this.preview);
        dest.writeParcelable(this.pack, flags);
        dest.writeParcelable(this.onair, flags);
        dest.writeTypedList(this.reco);
        dest.writeTypedList(this.best);
        dest.writeTypedList(this.theme);
        dest.writeTypedList(this.popular);
        dest.writeParcelable(event,flags);
    }
}
