/*
 * Holds the field set for a mid ad request. It combines fixed defaults with the site, section,
 * program id, section type and slot count passed in by the caller. The request time, IP address,
 * tid, hashed device id and broadcast date are filled in at construction. MidSmrAdRepository
 * builds one per load and signs it into the request body.
 */
package com.selrimex.broadcast.ui.onair.smr;

import android.os.Build;

import com.selrimex.broadcast.smr.SMRAdInfo;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class RequestSmrMidData {

    public String section;
    public String programid;
    public String sectiontype;

    public int playtime = 60;
    /**
     * A default only; the constructor always overwrites it with loadSize, the number of ads
     * requested.
     */
    public int slots = 10;

    /**
     * 항상 3.1로 고정.
     */
    public String version = "3.1";
    public String platform = "MOBILEAPP";
    public String media = "SMR_MEMBERS";
    public String site = "";
    public String playertype = "ANDROID";
    public String os = "ANDROID_" + Build.VERSION.RELEASE;
    public String devicemodel = Build.MODEL;
    public String telco = "ETC";
    public String cpid = "CC";
    public String channelid = "CS1";
    public String category = "01";
    public int gender = 3;
    public int age = 99;
    public String clipid = "";
    public int contentnumber = 0;
    public String targetnation = "KR";
    public String isonair = "Y";
    public String ispay = "N";
    public String vodtype = "O";
    public String broaddate = "";
    public String starttime = "0000";
    public String endtime = "2359";
    public String adtype = "PRE";
    public String requesttime;
    public String ip;
    public String tid;
    public String uuid;

    public RequestSmrMidData(String site, String section, String programId, String sectionType, String tid, String deviceId, int loadSize) {
        this.site = site;
        this.section = section;
        this.programid = programId;
        this.sectiontype = sectionType;
        this.slots = loadSize;

        // One timestamp feeds both requesttime (yyyyMMddHHmmss) and broaddate (yyyyMMdd), so the
        // two always agree on the day.
        long milli = System.currentTimeMillis();
        DateTimeFormatter timeFmt = DateTimeFormat.forPattern("yyyyMMddHHmmss");
        requesttime = timeFmt.print(milli);
        ip = SMRAdInfo.getIPAddress(true);
        this.tid = tid;
        // The device id is sent only as its md5 hash.
        uuid = SMRAdInfo.md5(deviceId);

        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyyMMdd");
        this.broaddate = dtf.print(milli);
    }

}
