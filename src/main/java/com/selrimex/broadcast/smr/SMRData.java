package com.selrimex.broadcast.smr;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.format.DateTimeFormat;

/**
 * The pre-roll ad request for one VOD, clip or on-air+ content, sent as the JWT of
 * SMRAdInfo.getJwtToken. Its tid, uuid, ids and types also go into the content's SMRLog.
 */
public class SMRData implements Parcelable {

    public String version = "2.5";
    public String platform = "MOBILEAPP";
    public String media = "SMR_MEMBERS";
    public String site;
    public String playertype = "ANDROID";
    public String os = "ANDROID_" + Build.VERSION.RELEASE;
    public String devicemodel = Build.MODEL;
    public String telco = "ETC";
    public String cpid = "CC";
    public String channelid = "CS1";
    public String category = "01";
    public String section;
    public int gender = 3;
    public int age = 99;
    public String adtype = "PRE";
    public String targetnation = "KR";
    public String isonair = "N";
    public String programid;
    public String clipid;
    public String contentnumber;
    public long playtime;
    public String broaddate;
    public String vodtype;
    public String ispay;
    public String requesttime;
    public String ip;
    public String tid;
    public String uuid;

    /**
     * deviceId is sent only as its MD5 hash. playdate is in seconds. The tid hashes the device id
     * with the request time and a random string, like the live request's.
     */
    public SMRData(String site, String deviceId, String programid, String clipid, String section, String contentnumber,
                   long playtime, long playdate, String vodtype, String ispay) {
        this.site = site;
        this.programid = programid;
        this.clipid = clipid;
        this.section = section;
        this.contentnumber = contentnumber;
        this.playtime = playtime;
        this.broaddate = DateTimeFormat.forPattern("yyyyMMdd").print(playdate * 1000L);
        this.vodtype = vodtype;
        this.ispay = ispay;
        this.requesttime = DateTimeFormat.forPattern("yyyyMMddHHmmss").print(System.currentTimeMillis());
        this.ip = SMRAdInfo.getIPAddress(true);
        this.uuid = SMRAdInfo.md5(deviceId);
        this.tid = SMRAdInfo.md5(deviceId + requesttime + SMRAdInfo.randomString());
    }

    public static final Creator<SMRData> CREATOR = new Creator<SMRData>() {
        @Override
        public SMRData createFromParcel(Parcel in) {
            return new SMRData(in);
        }

        @Override
        public SMRData[] newArray(int size) {
            return new SMRData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the values the constructor sets are written; the rest are the fixed defaults. The
     * Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(site);
        dest.writeString(section);
        dest.writeString(programid);
        dest.writeString(clipid);
        dest.writeString(contentnumber);
        dest.writeLong(playtime);
        dest.writeString(broaddate);
        dest.writeString(vodtype);
        dest.writeString(ispay);
        dest.writeString(requesttime);
        dest.writeString(ip);
        dest.writeString(tid);
        dest.writeString(uuid);
    }

    protected SMRData(Parcel in) {
        site = in.readString();
        section = in.readString();
        programid = in.readString();
        clipid = in.readString();
        contentnumber = in.readString();
        playtime = in.readLong();
        broaddate = in.readString();
        vodtype = in.readString();
        ispay = in.readString();
        requesttime = in.readString();
        ip = in.readString();
        tid = in.readString();
        uuid = in.readString();
    }
}
