/*
 * Drives a live-channel screen: it loads the channel list, then loads the selected channel's
 * schedule and its current video in parallel, and reports playback and ad tracking points. Index 0
 * of itemList is always an OnAirPlusHeader for the selected channel, and getOnAirVod and
 * getOnAirPlusChannelSchedule both read the channel id from it, so setChannelId or
 * getOnAirPlusChannelList must run first. The video path runs as one chain on a single disposable:
 * getOnAirVod fetches the detail and secure URL, makeSmrData builds SMRData from the advertising
 * id or a stored uuid, loadAd and callAdInfo fetch ads, and the view then calls getNextVideo,
 * sendAdLog and sendUrl during playback. contentDetailData holds the content, ads and tracking
 * flags these later steps share.
 */
package com.selrimex.broadcast.ui.onairplus;

import android.text.TextUtils;
import android.widget.Toast;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ContentDetailData;
import com.selrimex.broadcast.data.remote.vo.SecureUrlData;
import com.selrimex.broadcast.smr.SMRAdInfo;
import com.selrimex.broadcast.smr.SMRData;
import com.selrimex.broadcast.smr.SMRLog;
import com.selrimex.broadcast.smr.SMRResultAd;
import com.selrimex.broadcast.smr.SMR_AD_LOG;
import com.selrimex.broadcast.smr.SMR_Send_ADLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

public class OnAirPlusPresenter extends BasePresenter<OnAirPlusMvpView> {

    /**
     * Rows handed to the view: after a load, index 0 is the header for the selected channel and
     * the remaining entries are the channels returned by the API.
     */
    public List<OnAirPlusItem> itemList;
    /**
     * The content currently being prepared or played, with its SMRData, ad list and the quartile
     * flags that sendUrl updates; getOnAirVod replaces it only when the channel detail has a video
     * id.
     */
    public ContentDetailData contentDetailData;
    /**
     * Shared by the channel list and schedule requests, so starting a schedule request disposes
     * whatever channel list subscription is still held.
     */
    private Disposable disposable;
    /**
     * Holds whichever step of the video chain is running (detail, advertising id, then ad
     * request); each step disposes the previous one before replacing it.
     */
    private Disposable onAirVoddisposable;
    private APIService apiService;
    private PreferencesHelper preferencesHelper;
    /**
     * Runs on the io scheduler through Observable.fromCallable in makeSmrData, because the Play
     * services advertising id lookup blocks; any exception it throws reaches that subscriber's
     * error branch.
     */
    Callable<String> adIdCallable = () -> {
        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getMvpView().getContext());
        return adInfo.getId();
    };


    public OnAirPlusPresenter(APIService apiService, PreferencesHelper preferencesHelper) {
        this.apiService = apiService;
        this.preferencesHelper = preferencesHelper;
        itemList = new ArrayList<>();
    }

    @Override
    public void attachView(OnAirPlusMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Both chains post to the view, so they are cancelled once it is gone.
        if (disposable != null) disposable.dispose();
        if (onAirVoddisposable != null) onAirVoddisposable.dispose();
    }

    /**
     * Replaces only the header at index 0 and keeps any channel rows after it, so a later
     * getOnAirPlusChannelList reselects this channel id.
     */
    public void setChannelId(String ch_title, String ch_id) {
        if(itemList != null && !itemList.isEmpty() && itemList.get(0) instanceof OnAirPlusHeader) {
            itemList.remove(0);
        }
        if (itemList == null) {
            itemList = new ArrayList<>();
        }

        OnAirPlusHeader header = new OnAirPlusHeader();
        header.ch_title = ch_title;
        header.ch_id = ch_id;
        itemList.add(0, header);
    }

    /**
     * On success the list is rebuilt as a header plus every channel, then the video and schedule
     * loads start; an empty or null list or any error closes the screen.
     */
    public void getOnAirPlusChannelList() {
        if (isViewAttached()) {
            if (disposable != null) disposable.dispose();
            disposable = apiService.getOnAirPlusChannelList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(channelList -> {
                        if (channelList != null && !channelList.isEmpty()) {
                            if (itemList == null) {
                                itemList = new ArrayList<>();
                            }

                            // Keeps the previously selected channel if its id is in the new list,
                            // otherwise falls back to the first channel; for a previous header id
                            // of B and channels [A, B, C], position 1 is chosen.
                            int selectedPosition = 0;
                            if (!itemList.isEmpty() && itemList.get(0) instanceof OnAirPlusHeader) {
                                OnAirPlusHeader prevHeader = (OnAirPlusHeader) itemList.get(0);
                                if(!TextUtils.isEmpty(prevHeader.ch_id)) {
                                    for (int i = 0; i < channelList.size(); i++) {
                                        Timber.e("set !!!!!!!!! ~~~~ ");
                                        if (TextUtils.equals(channelList.get(i).channel_id, prevHeader.ch_id)) {
                                            Timber.e("set !!!!!!!!! ~~~~ find %s", i);
                                            selectedPosition = i;
                                            break;
                                        }
                                    }
                                }
                            }

                            // Continuing the example, the list becomes [header for B, A, B, C];
                            // the header must go first because the next two calls read index 0.
                            itemList.clear();
                            OnAirPlusHeader header = new OnAirPlusHeader();
                            header.ch_title = channelList.get(selectedPosition).channel_title;
                            header.ch_id = channelList.get(selectedPosition).channel_id;
                            itemList.add(header);
                            itemList.addAll(channelList);
                            if (isViewAttached()) {
                                getMvpView().setContent(itemList);
                            }
                            // Both calls need the header just added; they use separate disposables
                            // and so run side by side.
                            getOnAirVod();
                            getOnAirPlusChannelSchedule();
                            return;
                        } else if (isViewAttached()) {
                            getMvpView().finishActivity();
                        }
                    }, throwable -> {
                        Timber.e("throw %s", throwable.toString());
                        if (isViewAttached()) {
                            getMvpView().finishActivity();
                        }
                    });
        }
    }

    /**
     * Fetches the detail of the channel in the header, then its secure URL; a missing video id, a
     * 400 secure URL or any error ends in blockPlayer, otherwise makeSmrData continues the chain.
     */
    public void getOnAirVod() {
        if (isViewAttached()) {
            if (onAirVoddisposable != null) onAirVoddisposable.dispose();
            if (itemList != null && !itemList.isEmpty()) {
                OnAirPlusItem item = itemList.get(0);
                if (item instanceof OnAirPlusHeader) {
                    onAirVoddisposable = apiService.getOnAirPlusChannelDetail(((OnAirPlusHeader) item).ch_id)
                            .flatMap((Function<ContentDetail, ObservableSource<?>>) contentDetail -> {
                                if (TextUtils.isEmpty(contentDetail.video_id)) {
                                    return Observable.just("NULL");
                                } else {
                                    // A fresh object is created only here, which clears the ads
                                    // and tracking flags of the previous video.
                                    contentDetailData = new ContentDetailData();
                                    contentDetailData.contentDetail = contentDetail;
                                    return apiService.getSecureUrl(contentDetail.video_id);
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(content -> {
                                if (content instanceof String) {
                                    if (isViewAttached()) {
                                        getMvpView().blockPlayer();
                                    }
                                } else if (content instanceof SecureUrlData) {
                                    SecureUrlData secureUrlData = ((SecureUrlData) content);
                                    // The secure URL endpoint can return this status text in place
                                    // of a URL, which is treated the same as no video.
                                    if (TextUtils.equals("HTTP Status 400", secureUrlData.data.secureUrl)) {
                                        if (isViewAttached()) {
                                            getMvpView().blockPlayer();
                                        }
                                    } else {
                                        // From here on video_id holds the playable secure URL,
                                        // which getNextVideo passes to showContentVideo.
                                        contentDetailData.contentDetail.video_id = ((SecureUrlData) content).data.secureUrl;
                                        makeSmrData();
                                    }
                                }
                            }, throwable -> {
                                if (isViewAttached()) {
                                    getMvpView().blockPlayer();
                                }
                                Timber.e("throw %s", throwable.toString());
                            });
                }
            }
        }
    }

    /**
     * Stores the schedule on the header at index 0 and refreshes the whole list; a failure only
     * shows a toast and leaves the list as it is.
     */
    public void getOnAirPlusChannelSchedule() {
        if (isViewAttached()) {
            if (disposable != null) disposable.dispose();
            if (itemList != null && !itemList.isEmpty()) {
                OnAirPlusItem item = itemList.get(0);
                if (item instanceof OnAirPlusHeader) {
                    disposable = apiService.getOnAirPlusChannelSchedule(((OnAirPlusHeader) item).ch_id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(scheduleList -> {
                                ((OnAirPlusHeader) itemList.get(0)).schedules = scheduleList;
                                if (isViewAttached()) {
                                    getMvpView().setContent(itemList);
                                }
                            }, throwable -> {
                                if (isViewAttached()) {
                                    Toast.makeText(getMvpView().getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                                }
                                Timber.e("throw getOnAirPlusChannelSchedule %s", throwable.toString());
                            });
                }
            }
        }
    }

    /**
     * Builds the SMRData used for ad requests and logs, keyed by the advertising id or, if that
     * lookup fails, by a uuid kept in preferences; both paths then call loadAd.
     */
    private void makeSmrData() {

        if (isViewAttached()) {
            if (onAirVoddisposable != null) onAirVoddisposable.dispose();

            onAirVoddisposable = io.reactivex.Observable.fromCallable(adIdCallable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(s -> {
                        Timber.e("s %s", s);
                        contentDetailData.smrData = new SMRData("TVCHOSUN", s, "CS1_" + contentDetailData.contentDetail.p_id, "CS1_" + contentDetailData.contentDetail.p_id + contentDetailData.contentDetail.p_turn, "", contentDetailData.contentDetail.p_turn, 60, contentDetailData.contentDetail.playdate, "O", "Y");
                        loadAd();
                    }, throwable -> {
                        // No advertising id available: fall back to a stored (or newly generated) SMR uuid
                        if (isViewAttached()) {
                            // The uuid is generated once from the current time and the device IP
                            // address and saved, so later fallbacks reuse the same value.
                            String uuid = preferencesHelper.getUserSMRUUId();
                            if (TextUtils.isEmpty(uuid)) {
                                String ipAddress = SMRAdInfo.getIPAddress(true);
                                uuid = "SMR_MEMBERS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ipAddress;
                                preferencesHelper.setUserSMRUUid(uuid);
                            }

                            contentDetailData.smrData = new SMRData("TVCHOSUN", uuid, "CS1_" + contentDetailData.contentDetail.p_id, "CS1_" + contentDetailData.contentDetail.p_id + contentDetailData.contentDetail.p_turn, "", contentDetailData.contentDetail.p_turn, 60, contentDetailData.contentDetail.playdate, "O", "Y");

                            loadAd();
                        }
                    });
        }
    }

    /**
     * An empty token, or no SMRData, skips the ad request and starts playback directly.
     */
    private void loadAd() {
        String header = "";
        if (contentDetailData.smrData != null) {
            header = SMRAdInfo.getJwtToken(contentDetailData.smrData);
        }

        if (TextUtils.isEmpty(header)) {
            if (isViewAttached()) {
                getMvpView().setPlayUrl();
            }
        } else {
            callAdInfo(header);
        }
    }

    /**
     * The token is sent as a plain text body; whether ads arrive, the response is not "video", or
     * the request fails, setPlayUrl is called so playback always proceeds.
     */
    public void callAdInfo(String key) {

        if (onAirVoddisposable != null) onAirVoddisposable.dispose();

        RequestBody auth_token = RequestBody.create(MediaType.parse("text/plain"), key);


        onAirVoddisposable = apiService.getAdVideo(auth_token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // Only a "video" response stores ads; otherwise contentDetailData.ads keeps
                    // its previous value, null for a freshly created object.
                    if (result != null && "video".equals(result.response)) {
                        contentDetailData.ads = result.ads;
                    } else {
                        Timber.e("error : " + result.error);
                    }
                    if (isViewAttached()) {
                        Timber.e("set AD !!!!!!!!");
                        getMvpView().setPlayUrl();
                    }
                }, throwable -> {
                    // Errors raised while reporting the failure are swallowed so the error branch
                    // cannot fail itself.
                    try {
                        Timber.e("ad throwable !!!%s", throwable.toString());
                        if (isViewAttached()) {
                            getMvpView().setPlayUrl();
                        }
                    } catch (Exception e) {

                    }
                });
    }

    /**
     * Plays ads in order by index and then the content; with two ads, indexes 0 and 1 show ads and
     * index 2 shows the content video, and a null ad list goes straight to content.
     */
    public void getNextVideo(int index) {

        if (contentDetailData != null) {

            int size = 0;
            if (contentDetailData.ads != null) {
                size = contentDetailData.ads.size();
            }

            // The total ad count is passed along so the view can show the position within the ad
            // run.
            if (size > index) {

                SMRResultAd ads = contentDetailData.ads.get(index);
                if (isViewAttached()) {
                    getMvpView().showNextAd(ads, size);
                }
            } else {
                if (isViewAttached()) {
                    getMvpView().showContentVideo(contentDetailData.contentDetail.video_id, contentDetailData.contentDetail.is_now);
                }
            }
        }
    }

    /**
     * Sends a tracking point built as an SMRLog JWT; "0" and "4/4" set their flags and are sent on
     * every such call, while other calls may replace percentage with the next quartile or the 45
     * point that has been reached.
     */
    public void sendUrl(String percentage, long postion, long duration) {
        try {
            if (contentDetailData.smrData == null) return;

            // Any exception, including a null contentDetailData, lands in the catch below and is
            // only logged.
            if ("0".equals(percentage)) {
                if (!contentDetailData.isFirst) {
                    contentDetailData.isFirst = true;
                }
            } else if ("4/4".equals(percentage)) {
                if (!contentDetailData.isfouroffour) {
                    contentDetailData.isfouroffour = true;
                }
            } else {
                // Quartiles are checked only after the "0" point has been seen; if none is reached
                // the value passed in is kept and sent when not empty.
                if (contentDetailData.isFirst) {
                    // Only the next pending quartile is checked per call
                    if (!contentDetailData.isoneoffour) {
                        // For a duration of 120000 and a position of 30000, first_tracking is
                        // 30000 and the 1/4 point fires on this call.
                        int first_tracking = (int) (duration * 0.25d);
                        Timber.e("first tracking %s", first_tracking);
                        if (first_tracking <= postion) {
                            contentDetailData.isoneoffour = true;
                            percentage = "1/4";
                            Timber.e("send log 1/4 position %s  duration %s", postion, duration);
                        }
                    } else if (!contentDetailData.istwooffour) {
                        int mid_tracking = (int) (duration * 0.5d);
                        Timber.e("mid_tracking %s", mid_tracking);
                        if (mid_tracking <= postion) {
                            contentDetailData.istwooffour = true;
                            percentage = "2/4";
                            Timber.e("send log 2/4 position %s  duration %s", postion, duration);
                        }
                    } else if (!contentDetailData.isthreeoffour) {
                        int third_tracking = (int) (duration * 0.75d);
                        Timber.e("third_tracking %s", third_tracking);
                        if (third_tracking <= postion) {
                            contentDetailData.isthreeoffour = true;
                            percentage = "3/4";
                            Timber.e("send log 3/4 position %s  duration %s", postion, duration);
                        }
                    }

                    // This check runs after the quartile one and overwrites percentage, so only
                    // one point is logged per call; when the duration is 45000 or more but the
                    // position is still below 45000, neither branch applies and the flag stays
                    // unset.
                    if (!contentDetailData.isfourtyfive) {
                        if (duration >= 45000 && postion >= 45000) {
                            contentDetailData.isfourtyfive = true;
                            percentage = "45";
                            Timber.e("send log 45  ");
                        } else if (duration < 45000 && postion < 45000) {
                            // Short content: report at 90% of the duration, capped at 39
                            int fourtyfive_tracking = (int) (duration * 0.9d);

                            // For a duration of 20000 the threshold is 18000; once reached it is
                            // capped to 39, so the value sent is "39".
                            if (fourtyfive_tracking <= postion) {
                                contentDetailData.isfourtyfive = true;
                                fourtyfive_tracking = Math.min(fourtyfive_tracking, 39);
                                percentage = String.valueOf(fourtyfive_tracking);
                                Timber.e("send log 39 position %s  duration %s", postion, duration);
                            }
                        }
                    }
                }
            }

            // The body is "medialog=" followed by the JWT; the response is only logged and nothing
            // is retried.
            if (!TextUtils.isEmpty(percentage)) {
                Timber.e("TRACK POINT %s", percentage);
                String header = SMRAdInfo.getJwtToken(new SMRLog(contentDetailData.smrData.tid, contentDetailData.smrData.uuid, percentage, contentDetailData.smrData.programid, contentDetailData.smrData.clipid, contentDetailData.smrData.vodtype, contentDetailData.smrData.ispay));

                Timber.e("HEADER %s", header);
                RequestBody auth_token = RequestBody.create(MediaType.parse("text/plain"), "medialog=" + header);


                apiService.sendSMRLog(auth_token)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> Timber.e("RESPONSE %s", response.code()), throwable -> Timber.e("RESPONSE error %s", throwable.toString()));
            }


        } catch (Exception e) {
            Timber.e("Exception error %s", e.toString());
        }
    }

    /**
     * Picks the tracking URL for one event of the ad at contentIndex and fires it through
     * SMR_Send_ADLog; if the ad lookup throws, url stays null and nothing is sent.
     */
    public void sendAdLog(int currentPosition, SMR_AD_LOG log, int contentIndex) {

        String url = null;

        try {
            SMRResultAd ad = contentDetailData.ads.get(contentIndex);
            switch (log) {
                // Starting an ad clears its progress flags so every milestone can fire again.
                case START:
                    url = ad.tracking_url.start;

                    ad.isFirst = false;
                    ad.isMid = false;
                    ad.isThird = false;
                    ad.isThirtySecond = false;
                    ad.isFifteenSecond = false;

                    Timber.e("SEND URL START %s", url);
                    break;


                case MID_POINT:

                    // Remaining skip time: with an offset of "5" and a position of 2 it is 3, and
                    // it never goes below 0; an empty, "0" or non-numeric offset leaves -1.
                    int skipTime = -1;

                    try {
                        if (!TextUtils.isEmpty(ad.skip.offset) && !"0".equals(ad.skip.offset)) {
                            skipTime = Math.max(Integer.valueOf(ad.skip.offset) - currentPosition, 0);
                        }
                    } catch (Exception e) {

                    }


                    if (isViewAttached()) {
                        getMvpView().setSkipView(skipTime);
                    }

                    // Only the next pending quartile is checked; otherwise fall through to the 15/30 second checks
                    if (!ad.isFirst) {
                        // For an ad duration of 30, the first quartile threshold is 7, so a
                        // position of 8 sends it; each break leaves the switch and skips the 15
                        // and 30 second checks on that call.
                        int first_tracking = (int) (ad.duration * 0.25d);
                        if (currentPosition > first_tracking) {
                            ad.isFirst = true;
                            url = ad.tracking_url.firstQuartile;
                            Timber.e("SEND URL isFirst %s", url);
                            break;
                        }
                    } else if (!ad.isMid) {
                        int mid_tracking = (int) (ad.duration * 0.5d);
                        if (currentPosition > mid_tracking) {
                            ad.isMid = true;
                            url = ad.tracking_url.mid_point;
                            Timber.e("SEND URL isMid %s", url);
                            break;
                        }
                    } else if (!ad.isThird) {
                        int third_tracking = (int) (ad.duration * 0.75d);
                        if (currentPosition > third_tracking) {
                            ad.isThird = true;
                            url = ad.tracking_url.thirdQuartile;
                            Timber.e("SEND URL isThird %s", url);
                            break;
                        }
                    }


                    // The 15 check comes first, so at a position of 30 with neither flag set the
                    // 15 second URL is sent now and the 30 second one on a later call.
                    if (currentPosition >= 15 && !ad.isFifteenSecond) {
                        ad.isFifteenSecond = true;
                        url = ad.tracking_url.fifteenSeconds;
                        Timber.e("SEND URL isFifteenSecond %s", url);
                    } else if (currentPosition >= 30 && !ad.isThirtySecond) {
                        ad.isThirtySecond = true;
                        url = ad.tracking_url.thirtySeconds;
                        Timber.e("SEND URL isThirtySecond %s", url);
                    }
                    break;


                case COMPLETE:
                    url = ad.tracking_url.complete;
                    Timber.e("SEND URL COMPLETE %s", url);
                    break;

                case SKIP:
                    url = ad.tracking_url.skip;
                    Timber.e("SEND URL SKIP %s", url);

                    break;

            }


        } catch (Exception e) {

        }

        // A null or empty URL, from an unmatched event or a failed lookup, sends nothing.
        if (!TextUtils.isEmpty(url)) {
            SMR_Send_ADLog async = new SMR_Send_ADLog();
            async.execute(url);
        }
    }

}
