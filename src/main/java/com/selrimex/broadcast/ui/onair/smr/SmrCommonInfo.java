/*
 * Bundles the on-air data and ad id shared by pre and mid requests, with a tid and request time
 * created once in the constructor. makeTid stamps requestTime in yyyyMMddHHmmss form and hashes
 * adId, that time and a random string into tId, so adId must be set before it runs.
 */
package com.selrimex.broadcast.ui.onair.smr;

import com.selrimex.broadcast.data.remote.vo.OnAir;
import com.selrimex.broadcast.smr.SMRAdInfo;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SmrCommonInfo {

    private OnAir onAir;
    private String adId;
    private String tId;
    private String requestTime;

    public SmrCommonInfo(OnAir onAir, String adId) {
        this.onAir = onAir;
        this.adId = adId;
        this.tId = makeTid();
    }

    public OnAir getOnAir() {
        return onAir;
    }

    public String gettId() {
        return tId;
    }

    /**
     * Replaces the on-air data but keeps the original tId and requestTime.
     */
    public void setOnAir(OnAir onAir) {
        this.onAir = onAir;
    }

    public String getAdId() {
        return adId;
    }

    public String getRequestTime() {
        return requestTime;
    }

    private String makeTid(){

        DateTimeFormatter timeFmt = DateTimeFormat.forPattern("yyyyMMddHHmmss");
        requestTime = timeFmt.print(System.currentTimeMillis());

        return SMRAdInfo.md5(adId + requestTime + SMRAdInfo.randomString());
    }
}
