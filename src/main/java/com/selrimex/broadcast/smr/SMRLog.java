package com.selrimex.broadcast.smr;

/**
 * A content view log for the SMR media log server (VOD, clip and on-air+ playback), sent as the
 * JWT of SMRAdInfo.getJwtToken. logtype is the point reached: "0", "1/4", "2/4", "3/4", "45" or
 * less, "4/4".
 */
public class SMRLog {

    public String tid;
    public String uuid;
    public String logtype;
    public String programid;
    public String clipid;
    public String vodtype;
    public String ispay;

    public SMRLog(String tid, String uuid, String logtype, String programid, String clipid, String vodtype, String ispay) {
        this.tid = tid;
        this.uuid = uuid;
        this.logtype = logtype;
        this.programid = programid;
        this.clipid = clipid;
        this.vodtype = vodtype;
        this.ispay = ispay;
    }
}
