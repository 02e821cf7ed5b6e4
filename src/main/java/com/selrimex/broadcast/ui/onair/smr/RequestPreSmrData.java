/*
 * Holds the field set for a pre ad request: mostly fixed defaults, plus per-request values filled
 * in by the constructor. These are the section, content number, request time, IP address, tid,
 * hashed device id, program id, and a broadcast date taken from the current day.
 * PreSmrAdRepository signs an instance into the request body, and its getOnAirLogHeader reads
 * several fields later.
 */
package com.selrimex.broadcast.ui.onair.smr;

import android.os.Build;
import android.text.TextUtils;

import com.selrimex.broadcast.smr.SMRAdInfo;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.Date;

public class RequestPreSmrData {

  public String version ="2.5";
  public String platform ="MOBILEAPP";
  public String media ="SMR_MEMBERS";
  public String site ="TVCHOSUN_LIVE";
  public int gender = 3;
  public int age =99;
  public String playertype = "ANDROID";
  public String os = "ANDROID_"+Build.VERSION.RELEASE;
  public String devicemodel = Build.MODEL;
  public String telco = "ETC";
  public String cpid = "CC";
  public String channelid ="CS1";
  public String category = "01";
  public String section = "02";
  public String clipid = "";
  public String adtype = "PRE";
  public String targetnation = "KR";
  public String isonair = "Y";
  public String ispay = "N";
  public String vodtype = "O";
  public String broaddate = "";//방송일자
  public int playtime = 60;//기본값 60초
  public String starttime = "0000";//기본설정시간 0시
  public String endtime = "2359";// 기본종료시간 24시
  /**
   * Stays 0 when the input is empty or not a whole number.
   */
  public int contentnumber;
  public String requesttime;
  public String ip;
  public String tid;
  public String uuid;
  public String programid;

  public RequestPreSmrData(String deviceId, String progId, String section, String contenumber, String requestTime, String tid) {

    // A null or empty section keeps the default 02.
    if(!TextUtils.isEmpty(section))
      this.section = section;

    try{
      if(!TextUtils.isEmpty(contenumber))
        this.contentnumber = Integer.parseInt(contenumber);
    }catch (Exception e){
      this.contentnumber = 0;
    }

    this.requesttime = requestTime;
    this.ip = SMRAdInfo.getIPAddress(true);
    this.tid = tid;
    // The device id is sent only as its md5 hash from SMRAdInfo.
    this.uuid = SMRAdInfo.md5(deviceId);
    this.programid = progId;
    DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyyMMdd");
    // The date is the device's current day in yyyyMMdd form; it is not derived from requestTime.
    this.broaddate = dtf.print((new Date()).getTime());

  }
}
