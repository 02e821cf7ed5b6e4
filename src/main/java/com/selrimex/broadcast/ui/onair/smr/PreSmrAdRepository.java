/*
 * Requests a batch of pre ads, queues those that have a content URL, and sends tracking requests
 * for the ad at the head of the queue. loadPreSmrAd builds and stores the request, then empties
 * the queue and clears the per-ad flags before calling the API. getNextPreSmrAd advances the queue
 * and clears the flags again. The tracking calls check the flags so that most events go out once
 * per ad. getOnAirLogHeader reuses the stored request to sign two on-air log tokens, each produced
 * once per repository.
 */
package com.selrimex.broadcast.ui.onair.smr;

import android.text.TextUtils;

import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.smr.SMRAdInfo;
import com.selrimex.broadcast.smr.SMRLog_V2;
import com.selrimex.broadcast.smr.SMRResultAd;
import com.selrimex.broadcast.smr.SMR_AD_LOG;
import com.selrimex.broadcast.smr.SMR_Send_ADLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

public class PreSmrAdRepository {

    private APIService apiService;

    /**
     * The last request built by loadPreSmrAd; getOnAirLogHeader later reads its tid, uuid,
     * programid, clipid and section.
     */
    public RequestPreSmrData requestPreSmrData;

    private Queue<SMRResultAd> preSmrAds = new LinkedList<>();

    private boolean isStartLog;
    private boolean isFirstQuartile;
    private boolean isMidPoint;
    private boolean isThirdQuartile;
    private boolean isComplete;
    private boolean isFifteenSeconds;
    private boolean isThirtySeconds;

    /**
     * Per-instance flags for the two on-air log headers; no shown method clears them.
     */
    private boolean onAirStartLog;
    private boolean onAirStartEnd;

    public PreSmrAdRepository(APIService apiService){
        this.apiService = apiService;
    }

    public SMRResultAd getPreSmrAd(){
        return preSmrAds.peek();
    }

    /**
     * Clears the per-ad flags, then drops the head. Queue.remove throws NoSuchElementException on
     * an empty queue; it returns null when the removed ad was the last one.
     */
    public SMRResultAd getNextPreSmrAd(){
        isStartLog = false;
        isFirstQuartile = false;
        isMidPoint = false;
        isThirdQuartile = false;
        isComplete = false;
        isFifteenSeconds = false;
        isThirtySeconds = false;
        if (preSmrAds != null) {
            preSmrAds.remove();
            return preSmrAds.peek();
        }
        return null;
    }

    /**
     * Has no retry limit, and each call replaces the queue instead of appending to it. Emits true
     * when at least one usable ad arrives.
     */
    public Observable<Boolean> loadPreSmrAd(SmrCommonInfo smrCommonInfo){

        // Prefixes the program id with CS1_, so progid P1 becomes CS1_P1.
        requestPreSmrData = new RequestPreSmrData(
                smrCommonInfo.getAdId(),
                "CS1_" + smrCommonInfo.getOnAir().progid,
                smrCommonInfo.getOnAir().section,
                smrCommonInfo.getOnAir().contentnumber,
                smrCommonInfo.getRequestTime(),
                smrCommonInfo.gettId());

        // Because the queue is cleared here, before any response, the old ads are gone even if the
        // request fails.
        preSmrAds.clear();

        isStartLog = false;
        isFirstQuartile = false;
        isMidPoint = false;
        isThirdQuartile = false;
        isComplete = false;
        isFifteenSeconds = false;
        isThirtySeconds = false;

        String header = SMRAdInfo.getJwtToken(requestPreSmrData);
        Timber.e("SMR HEADER %s, ", header);
        RequestBody body = RequestBody.create(header, MediaType.parse("text/plain"));

        return apiService.getAdVideo(body).map(smrResult -> {

            boolean isOk = false;

            // A null or non-video response emits false and leaves the queue empty.
            if(smrResult != null && TextUtils.equals("video",smrResult.response)){

                List<SMRResultAd> newList = new ArrayList<>();

                // Skips ads with an empty content_url; ads must be non-null for a video response.
                for(SMRResultAd ad : smrResult.ads){
                    if(!TextUtils.isEmpty(ad.content_url)){
                        newList.add(ad);
                    }
                }

                preSmrAds.addAll(newList);

                isOk = !newList.isEmpty();
            }
            return isOk;
        });
    }

    /**
     * START sends the start URL and COMPLETE sends the complete URL, once per ad each. SKIP has no
     * flag, so every SKIP call sends the skip URL again.
     */
    public void sendVideoLog(SMR_AD_LOG log) {

        SMRResultAd preSmrAd = getPreSmrAd();

        if(preSmrAd != null && preSmrAd.tracking_url != null){

            if(log == SMR_AD_LOG.START && !isStartLog){
                isStartLog = true;

                Timber.e("send log isStartLog");

                if(!preSmrAd.tracking_url.start.isEmpty()){
                    // 이게 빠지면 로그가 발행이 안됨.
                    new SMR_Send_ADLog().execute(preSmrAd.tracking_url.start);
                }

            }else if(log == SMR_AD_LOG.COMPLETE && !isComplete) {
                isComplete = true;

                Timber.e("send log isComplete");

                if(!preSmrAd.tracking_url.complete.isEmpty()){
                    new SMR_Send_ADLog().execute(preSmrAd.tracking_url.complete);
                }
            }else if(log == SMR_AD_LOG.SKIP){

                Timber.e("send log Skip");

                if(!preSmrAd.tracking_url.skip.isEmpty()){
                    new SMR_Send_ADLog().execute(preSmrAd.tracking_url.skip);
                }
            }
        }

    }

    /**
     * Quartiles use strict greater-than in one else-if chain, so at most one fires per call. With
     * duration 20, a call at 5 sends nothing, and calls at 6, 11 and 16 send 1/4, 2/4 and 3/4.
     */
    public void sendVideoLog(int currentPosition) {

        SMRResultAd preSmrAd = getPreSmrAd();

        if(preSmrAd != null && preSmrAd.tracking_url != null){

            if(currentPosition > preSmrAd.duration * 0.25 && !isFirstQuartile){
                isFirstQuartile = true;

                Timber.e("send log isFirstQuartile");

                if(!preSmrAd.tracking_url.firstQuartile.isEmpty()){
                    new SMR_Send_ADLog().execute(preSmrAd.tracking_url.firstQuartile);
                }
            }else if(currentPosition > preSmrAd.duration * 0.5 && !isMidPoint){
                isMidPoint = true;

                Timber.e("send log isMidPoint");

                if(!preSmrAd.tracking_url.mid_point.isEmpty()){
                    new SMR_Send_ADLog().execute(preSmrAd.tracking_url.mid_point);
                }
            }else if(currentPosition > preSmrAd.duration * 0.75 && !isThirdQuartile) {
                isThirdQuartile = true;

                Timber.e("send log isThirdQuartile");

                if(!preSmrAd.tracking_url.thirdQuartile.isEmpty()){
                    new SMR_Send_ADLog().execute(preSmrAd.tracking_url.thirdQuartile);
                }
            }

            // The 15 and 30 checks form one else-if chain. A single call at 40 sends only the 15
            // event, and the 30 event goes out on a later call at 30 or more.
            if(currentPosition >= 15 && !isFifteenSeconds){
                isFifteenSeconds = true;

                Timber.e("send log isFifteenSeconds");

                if(!preSmrAd.tracking_url.fifteenSeconds.isEmpty()){
                    new SMR_Send_ADLog().execute(preSmrAd.tracking_url.fifteenSeconds);
                }
            }else if(currentPosition >= 30 && !isThirtySeconds){
                isThirtySeconds = true;

                Timber.e("send log isThirtySeconds");

                if(!preSmrAd.tracking_url.thirtySeconds.isEmpty()){
                    new SMR_Send_ADLog().execute(preSmrAd.tracking_url.thirtySeconds);
                }
            }
        }

    }

    /**
     * Returns a signed log token for type 0 or 4/4, each only the first time. A repeat or any
     * other type returns an empty string. An exception while building the token, such as
     * requestPreSmrData still being null, returns null.
     */
    public String getOnAirLogHeader(String logType){
        try
        {
            // 처음시작
            if(TextUtils.equals(logType, "0") && !onAirStartLog)
            {
                onAirStartLog = true;
                return SMRAdInfo.getJwtToken(new SMRLog_V2(requestPreSmrData.tid, requestPreSmrData.uuid, logType, requestPreSmrData.programid, requestPreSmrData.clipid, requestPreSmrData.section));
            }
            else if(TextUtils.equals(logType, "4/4") && !onAirStartEnd)
            {
                onAirStartEnd = true;
                return SMRAdInfo.getJwtToken(new SMRLog_V2(requestPreSmrData.tid, requestPreSmrData.uuid, logType, requestPreSmrData.programid, requestPreSmrData.clipid, requestPreSmrData.section));
            }
            else
            {
                return "";
            }
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
