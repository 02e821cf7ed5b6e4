package com.selrimex.broadcast.smr;

/**
 * A live view log for the SMR media log server, sent as the JWT of SMRAdInfo.getJwtToken.
 * logtype is "0" at the start and "4/4" at the end.
 */
public class SMRLog_V2 {

    public String tid;
    public String uuid;
    public String logtype;
    public String programid;
    public String clipid;
    public String section;

    public SMRLog_V2(String tid, String uuid, String logtype, String programid, String clipid, String section) {
        this.tid = tid;
        this.uuid = uuid;
        this.logtype = logtype;
        this.programid = programid;
        this.clipid = clipid;
        this.section = section;
    }
}
