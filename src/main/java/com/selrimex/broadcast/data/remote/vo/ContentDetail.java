/*
 * Describes one content entry: identifying and display strings, three price strings, two boolean
 * flags and an optional nested VideoData. It can be shown as a DetailItem or an OnAirPlusItem and
 * passed through a Parcel. writeToParcel and the Parcel constructor walk the same sequence of 30
 * fields. That sequence is not quite the declaration order, because buyQuality is written before
 * video. A new field must be inserted at the same point on both sides, or every later read shifts.
 */
package com.selrimex.broadcast.data.remote.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.ui.detail.DetailItem;
import com.selrimex.broadcast.ui.onairplus.OnAirPlusItem;

public class ContentDetail implements Parcelable, DetailItem, OnAirPlusItem {
    public String p_logo;
    public String content_id;
    public String thumb;
    public String category;
    public String title;
    public String info;
    public String p_type;
    public String p_turn;
    public String p_id;
    public String p_title;
    public String is_free;
    public int bill_type;
    public String video_id;
    public long playdate;
    public String tag;
    public int reply_count;
    public String share_url;
    public long video_duration;
    public String epis_id;
    public String is_now;
    public String bbs_no;
    /**
     * isLike and isAd are the only booleans, and each goes into the parcel as a single byte.
     */
    public boolean isLike;
    public VideoData video;
    public String buyQuality;
    public String vg_price;
    public String vh_price;
    public String vu_price;
    public String currentQuality;
    public boolean isAd;
    public String content_age;

    public ContentDetail() {
    }


    /**
     * Mixes int, long, byte and string reads, and each read must match the writer's type. For
     * example, playdate and video_duration use readLong because they were written with writeLong.
     */
    protected ContentDetail(Parcel in) {
        p_logo = in.readString();
        content_id = in.readString();
        thumb = in.readString();
        category = in.readString();
        title = in.readString();
        info = in.readString();
        p_type = in.readString();
        p_turn = in.readString();
        p_id = in.readString();
        p_title = in.readString();
        is_free = in.readString();
        bill_type = in.readInt();
        video_id = in.readString();
        playdate = in.readLong();
        tag = in.readString();
        reply_count = in.readInt();
        share_url = in.readString();
        video_duration = in.readLong();
        epis_id = in.readString();
        is_now = in.readString();
        bbs_no = in.readString();
        // A non-zero byte means true, matching the 1 or 0 written for isLike.
        isLike = in.readByte() != 0;
        buyQuality = in.readString();
        // video is read after buyQuality to mirror writeToParcel. VideoData's class loader lets
        // the Parcel locate its CREATOR, and a null video comes back as null.
        video = in.readParcelable(VideoData.class.getClassLoader());
        vg_price = in.readString();
        vh_price = in.readString();
        vu_price = in.readString();
        currentQuality = in.readString();
        isAd = in.readByte() != 0;
        content_age = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(p_logo);
        dest.writeString(content_id);
        dest.writeString(thumb);
        dest.writeString(category);
        dest.writeString(title);
        dest.writeString(info);
        dest.writeString(p_type);
        dest.writeString(p_turn);
        dest.writeString(p_id);
        dest.writeString(p_title);
        dest.writeString(is_free);
        dest.writeInt(bill_type);
        dest.writeString(video_id);
        dest.writeLong(playdate);
        dest.writeString(tag);
        dest.writeInt(reply_count);
        dest.writeString(share_url);
        dest.writeLong(video_duration);
        dest.writeString(epis_id);
        dest.writeString(is_now);
        dest.writeString(bbs_no);
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeString(buyQuality);
        // Writes VideoData's class name followed by its own fields, passing the same flags
        // through. A null video writes only a null marker.
        dest.writeParcelable(video, flags);
        dest.writeString(vg_price);
        dest.writeString(vh_price);
        dest.writeString(vu_price);
        dest.writeString(currentQuality);
        dest.writeByte((byte) (isAd ? 1 : 0));
        dest.writeString(content_age);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentDetail> CREATOR = new Creator<ContentDetail>() {
        @Override
        public ContentDetail createFromParcel(Parcel source) {
            return new ContentDetail(source);
        }

        @Override
        public ContentDetail[] newArray(int size) {
            return new ContentDetail[size];
        }
    };
}
