/*
 * Fetches batches of mid ads from the API, queues those that have a content URL, and sends
 * tracking requests for the ad at the head of the queue. loadMidSmrAd builds a request from the
 * shared info and id data, signs it into a plain-text body and appends the results to the queue.
 * getMidSmrAd peeks at the current ad, and getNextMidSmrAd drops it and clears the per-ad log
 * flags. Both sendVideoLog overloads check those flags so that each tracking event goes out at
 * most once per ad. reset clears the queue, the flags, the request, the retry counter and the
 * stored id data.
 */
package com.selrimex.broadcast.ui.onair.smr;

import android.text.TextUtils;

import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.smr.SMRAdInfo;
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

public class MidSmrAdRepository {

    private APIService apiService;
    private PreferencesHelper preferencesHelper;

    /**
     * Holds the last request built by loadMidSmrAd; it is null before any load and after reset.
     */
    public RequestSmrMidData requestSmrMidData;

    private Queue<SMRMidResultAd> midSmrAds = new LinkedList<>();

    /**
     * Counts load attempts since the last video response; once it reaches 4, loadMidSmrAd stops
     * making requests.
     */
    private int retryCount = 0;

    /**
     * Per-ad flags, one for each tracking event; resetLogCheck clears them when the queue head
     * changes and on reset.
     */
    private boolean isStartLog;
    private boolean isFirstQuartile;
    private boolean isMidPoint;
    private boolean isThirdQuartile;
    private boolean isComplete;
    private boolean isFirstSecond;
    private boolean isFifteenSeconds;
    private boolean isThirtySeconds;

    private MidSmrIdDto midSmrIdDto;

    public MidSmrAdRepository(APIService apiService, PreferencesHelper preferencesHelper) {
        this.apiService = apiService;
        this.preferencesHelper = preferencesHelper;

    }

    /**
     * Returns the current ad without removing it, or null when the queue is empty; both tracking
     * methods act on this head ad.
     */
    public SMRMidResultAd getMidSmrAd() {
        return midSmrAds.peek();
    }

    public MidSmrIdDto getMidSmrIdDto() {
        return midSmrIdDto;
    }

    public void setMidSmrIdDto(MidSmrIdDto midSmrIdDto) {
        this.midSmrIdDto = midSmrIdDto;
    }

    public int getQueueSize(){
        return midSmrAds.size();
    }

    /**
     * Clears the flags before removal so the next ad starts with no events sent. Queue.remove
     * throws NoSuchElementException on an empty queue, so call this only when getQueueSize is
     * above zero; it returns null if the removed ad was the last one.
     */
    public SMRMidResultAd getNextMidSmrAd() {

        resetLogCheck();
        if (midSmrAds != null) {
            midSmrAds.remove();
            return midSmrAds.peek();
        }
        return null;
    }

    private void resetLogCheck(){
        isStartLog = false;
        isFirstQuartile = false;
        isMidPoint = false;
        isThirdQuartile = false;
        isComplete = false;
        isFirstSecond = false;
        isFifteenSeconds = false;
        isThirtySeconds = false;
    }

    public void reset(){
        resetLogCheck();
        requestSmrMidData = null;
        midSmrAds.clear();
        retryCount = 0;
        midSmrIdDto = null;
    }

    /**
     * Each call increments retryCount before any request is made. Calls 1 to 4 after a reset or a
     * video response build a request; the fifth returns Observable.empty() and sends nothing. The
     * emitted Boolean is true only when the number of usable ads equals loadSize.
     */
    public Observable<Boolean> loadMidSmrAd(SmrCommonInfo smrCommonInfo, MidSmrIdDto midSmrIdDto, int loadSize) {

        Timber.e("load size " + loadSize + " retryCount " + retryCount);

        if (retryCount < 4) {
            retryCount++;

            // An unknown sectionType gives an empty site string from MidAdType.
            String site = MidAdType.getSiteValue(midSmrIdDto.sectionType);

            requestSmrMidData = new RequestSmrMidData(site,
                    midSmrIdDto.section,
                    midSmrIdDto.programId,
                    midSmrIdDto.sectionType,
                    smrCommonInfo.gettId(),
                    smrCommonInfo.getAdId(),
                    loadSize);

            // The whole request object is signed into one token, which becomes the text/plain
            // body.
            String header = SMRAdInfo.getJwtToken(requestSmrMidData);
            Timber.e("SMR HEADER %s ", header);
            RequestBody body = RequestBody.create(header, MediaType.parse("text/plain"));

            // This mapping runs when the API emits a result, and it changes the shared queue and
            // retryCount at that point.
            return apiService.getMidAdVideo(body).map(smrResult -> {

                boolean isOk = false;
                // Uses only a non-null result whose response is exactly video, and expects ads to
                // be non-null in that case.
                if (smrResult != null && TextUtils.equals("video", smrResult.response)) {
                    List<SMRMidResultAd> newList = new ArrayList<>();
                    for (SMRMidResultAd ad : smrResult.ads) {
                        // Drops ads whose content_url is null or empty.
                        if (!TextUtils.isEmpty(ad.content_url)) {
                            newList.add(ad);
                        }
                    }
                    midSmrAds.addAll(newList);
                    // Any video response resets the retry budget, even one that carries no usable
                    // ads.
                    retryCount = 0;
                    // Example: with loadSize 3 and two usable ads, both ads are queued but false
                    // is emitted; with three usable ads, true is emitted.
                    isOk = loadSize == newList.size();
                    Timber.e("미드 광고 호출 완료 %s 개 받음.", newList.size());
                }else{
                    Timber.e("미드 광고 호출 했으나 안줬다.");
                }

                return isOk;
            });
        } else {
            Timber.e("미드 광고 retry count 꽉참 ");
        }
        return Observable.empty();
    }

    /**
     * Acts only on a head ad that has tracking data. START sends the impression URL and COMPLETE
     * sends the complete URL, each once per ad; other log values do nothing. The chosen URL must
     * be non-null, because isEmpty is called on it.
     */
    public void sendVideoLog(SMR_AD_LOG log) {

        SMRMidResultAd midSmrAd = getMidSmrAd();

        if (midSmrAd != null && midSmrAd.tracking_url != null) {
            if (log == SMR_AD_LOG.START && !isStartLog) {
                isStartLog = true;
                if (!midSmrAd.tracking_url.impression.isEmpty()) {
                    new SMR_Send_ADLog().execute(midSmrAd.tracking_url.impression);
                    Timber.e("send mid-log impression" );
                }
            } else if (log == SMR_AD_LOG.COMPLETE && !isComplete) {
                isComplete = true;
                if (!midSmrAd.tracking_url.complete.isEmpty()) {
                    new SMR_Send_ADLog().execute(midSmrAd.tracking_url.complete);
                    Timber.e("send log isComplete");
                }
            }
        }
    }

    /**
     * Compares currentPosition in the same unit as duration. The quartile checks form one else-if
     * chain, so at most one quartile fires per call. With duration 40 and a first call at 35, the
     * 1/4 event fires now, and 2/4 and 3/4 fire on the next two calls.
     */
    public void sendVideoLog(int currentPosition) {

        SMRMidResultAd midSmrAd = getMidSmrAd();

        if (midSmrAd != null && midSmrAd.tracking_url != null) {

            if (currentPosition >= midSmrAd.duration * 0.25 && !isFirstQuartile) {
                isFirstQuartile = true;
                if (!midSmrAd.tracking_url.firstQuartile.isEmpty()) {
                    new SMR_Send_ADLog().execute(midSmrAd.tracking_url.firstQuartile);
                    Timber.e("send mid-ad log 1/4 position " + currentPosition + " duration " + midSmrAd.duration * 0.25);
                }
            } else if (currentPosition >= midSmrAd.duration * 0.5 && !isMidPoint) {
                isMidPoint = true;
                if (!midSmrAd.tracking_url.mid_point.isEmpty()) {
                    new SMR_Send_ADLog().execute(midSmrAd.tracking_url.mid_point);
                    Timber.e("send mid-ad log 2/4 " + currentPosition + " duration " + midSmrAd.duration * 0.5);
                }
            } else if (currentPosition >= midSmrAd.duration * 0.75 && !isThirdQuartile) {
                isThirdQuartile = true;
                if (!midSmrAd.tracking_url.thirdQuartile.isEmpty()) {
                    new SMR_Send_ADLog().execute(midSmrAd.tracking_url.thirdQuartile);
                    Timber.e("send mid-ad log 3/4 " + currentPosition + " duration " + midSmrAd.duration * 0.75);
                }
            }

            // Any position of 0 or more meets this branch on the first call for an ad, so the
            // start URL goes out then. The 15 and 29 thresholds can only fire on later calls, one
            // per call.
            if (currentPosition >= 0 && !isFirstSecond) {
                isFirstSecond = true;
                if (!midSmrAd.tracking_url.start.isEmpty()) {
                    new SMR_Send_ADLog().execute(midSmrAd.tracking_url.start);
                    Timber.e("send mid-ad log START " + currentPosition);
                }
            }else if (currentPosition >= 15 && !isFifteenSeconds) {
                isFifteenSeconds = true;
                if (!midSmrAd.tracking_url.fifteenSeconds.isEmpty()) {
                    new SMR_Send_ADLog().execute(midSmrAd.tracking_url.fifteenSeconds);
                    Timber.e("send mid-ad log 15sec " + currentPosition);
                }
            } else if (currentPosition >= 29 && !isThirtySeconds) {
                isThirtySeconds = true;
                if (!midSmrAd.tracking_url.thirtySeconds.isEmpty()) {
                    new SMR_Send_ADLog().execute(midSmrAd.tracking_url.thirtySeconds);
                    Timber.e("send mid-ad log 30sec " + currentPosition);
                }
            }
        }
    }
}
