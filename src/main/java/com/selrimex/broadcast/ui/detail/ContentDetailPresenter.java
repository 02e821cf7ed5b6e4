/*
 * Drives a detail screen for one clip or VOD episode. It loads the detail, at most one related
 * section and paged episode lists into one item list for the view. For a VOD it checks prices and
 * purchases to choose between direct play and ads, and it fetches ad data before playback. Three
 * shared disposables group the requests: contentDisposable for the list chain, bookMarkDisposable
 * for bookmark calls and vodDisposable for the playback chain, so each step cancels the earlier
 * request of its group. loadContentDetail must run first, because most other methods read
 * contentDetailData.contentDetail without a null check.
 */
package com.selrimex.broadcast.ui.detail;

import android.text.TextUtils;
import android.view.View;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.vo.BookMark;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ContentDetailData;
import com.selrimex.broadcast.data.remote.vo.VodWatch;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.smr.SMRAdInfo;
import com.selrimex.broadcast.smr.SMRData;
import com.selrimex.broadcast.smr.SMRLog;
import com.selrimex.broadcast.smr.SMRResultAd;
import com.selrimex.broadcast.smr.SMR_AD_LOG;
import com.selrimex.broadcast.smr.SMR_Send_ADLog;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUserData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lanrero.logger.analytics.Analytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

/**
 * Holds the state of one screen. Each loadContentDetail replaces contentDetailData and clears the
 * item list, and it disposes the requests still running, so results for an earlier content are
 * dropped.
 */
public class ContentDetailPresenter extends BasePresenter<ContentDetailMvpView> {

    private APIService apiService;
    /**
     * Shared by the detail, related-section and episode-page requests, so only the latest of the
     * three is tracked and cancelled on detach.
     */
    private Disposable contentDisposable;
    private Disposable bookMarkDisposable;
    /**
     * Shared by the whole playback chain: advertising id, ad info, price, purchase, secure URL and
     * buy. Each step disposes it before starting, so starting any of them cancels the one in
     * flight.
     */
    private Disposable vodDisposable;
    private PreferencesHelper preferencesHelper;
    /**
     * Per-content state read by every flow: the detail, the ad request data (smrData), the fetched
     * ads and the tracking flags that sendUrl sets.
     */
    private ContentDetailData contentDetailData;
    /**
     * Order the view renders: the detail first, then at most one related section, then each
     * fetched page of episodes. The same list instance goes to setContent every time, so the view
     * sees it grow.
     */
    private List<DetailItem> detailItemList;
    /**
     * True while a section or page request runs. loadContentList returns at once while it is set,
     * which keeps page requests from overlapping.
     */
    private boolean isLoading;
    /**
     * Set when a page comes back empty, which ends paging until the next loadContentDetail.
     */
    private boolean isLast;
    /**
     * The next page to request. It is taken from the server's page number plus one, not counted
     * locally.
     */
    int loadPage = 1;
    /**
     * Set only when the watch request succeeds, so a failed send lets a later call try again.
     */
    boolean isSendWathLog; //시청완료 보냈는지 체크

    public ContentDetailPresenter(APIService apiService, PreferencesHelper preferencesHelper) {
        this.apiService = apiService;
        this.preferencesHelper = preferencesHelper;
    }

    @Override
    public void attachView(ContentDetailMvpView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Cancels the three tracked chains, so list, bookmark and playback callbacks stop once the
     * view leaves.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (contentDisposable != null) {
            contentDisposable.dispose();
        }

        if (bookMarkDisposable != null) {
            bookMarkDisposable.dispose();
        }

        if (vodDisposable != null) {
            vodDisposable.dispose();
        }
    }

    /**
     * Returns null before the first loadContentDetail. After a load it is null until the detail
     * request succeeds, because each load starts with an empty ContentDetailData.
     */
    public ContentDetail getContentDetail() {
        if (contentDetailData == null) {
            return null;
        }
        return contentDetailData.contentDetail;
    }

    /**
     * Falls back to a fixed home page address when no detail has loaded or the detail has no
     * share_url.
     */
    public String getShareUrl() {
        if (contentDetailData != null && contentDetailData.contentDetail != null && !TextUtils.isEmpty(contentDetailData.contentDetail.share_url)) {
            return contentDetailData.contentDetail.share_url;
        } else {
            return "http://m.tvstation.example/home.cstv";
        }
    }

    /**
     * Starts the whole chain for one content id: cancel old requests, reset paging and tracking,
     * fetch the detail, then branch by type. CLIP goes from detail to bookmark check to ad data.
     * VOD goes from detail to bookmark check, price, purchase and secure URL, and then to ads or
     * direct play. Both then load the related section and the first episode page. A type other
     * than CLIP or VOD resets state and shows loading but sends no request.
     */
    public void loadContentDetail(String p_id_cid, PROGRAM_TYPE type) {
        if (contentDisposable != null) {
            contentDisposable.dispose();
        }
        if (bookMarkDisposable != null) {
            bookMarkDisposable.dispose();
        }

        if (vodDisposable != null) {
            vodDisposable.dispose();
        }

        // A fresh holder also clears smrData, ads and every playback tracking flag, so the
        // quartile logs fire again for the new content.
        contentDetailData = new ContentDetailData();
        isLoading = false;
        isLast = false;
        loadPage = 1;
        isSendWathLog = false;

        // The list object is kept and cleared rather than replaced, so the instance already handed
        // to the view becomes empty too.
        if (detailItemList == null) {
            detailItemList = new ArrayList<>();
        } else {
            detailItemList.clear();
        }

        // The reset above runs first, so an empty id still leaves the presenter cleared before the
        // screen closes.
        if (TextUtils.isEmpty(p_id_cid)) {
            if (isViewAttached()) {
                getMvpView().finishActivity();
            }
            return;
        }

        if (isViewAttached()) {
            getMvpView().showLoading(true);
        }

        if (type == PROGRAM_TYPE.CLIP) {

            Timber.e("cid %s", p_id_cid);

            // The clip detail becomes item 0 of the list before the view renders. The bookmark
            // check runs alongside on its own disposable.
            contentDisposable = apiService.getClipDetail(p_id_cid)

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(contentDetail -> {

                        contentDetailData.contentDetail = contentDetail;
                        // checkBookMark reads p_type and content_id from the detail, so the detail
                        // must be stored before this call.
                        checkBookMark();
                        detailItemList.add(contentDetailData.contentDetail);

                        if (isViewAttached()) {
                            getMvpView().setContent(detailItemList);
                        }

                        // A clip plays its own video_id after any ads. Without one there is
                        // nothing to play, so no ad data is built, but the sections below still
                        // load.
                        if (TextUtils.isEmpty(contentDetail.video_id)) {
                            if (isViewAttached()) {
                                getMvpView().setNoVideo();
                            }
                        } else {
                            makeSmrData(type);
                        }

                        Timber.e("load second call");
                        loadSecondList2();

                    }, throwable -> {
                        Timber.e("throw %s", throwable.toString());
                        if (isViewAttached()) {
                            getMvpView().setErrorView();
                        }
                    });
        } else if (type == PROGRAM_TYPE.VOD) {

            Timber.e("cid %s", p_id_cid);

            // A VOD detail carries one video id per quality (VG, VH, VU) instead of a single
            // video_id.
            contentDisposable = apiService.getVodDetail2(p_id_cid)

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(contentDetail -> {
                        contentDetailData.contentDetail = contentDetail;
                        checkBookMark();
                        detailItemList.add(contentDetailData.contentDetail);

                        if (isViewAttached()) {
                            getMvpView().setContent(detailItemList);
                        }

                        Timber.e("load second call");

                        // When all three qualities have no video id, nothing can play, so the
                        // price and purchase chain is skipped. Example: VG empty, VH "x" and VU
                        // empty take the else branch.
                        if (TextUtils.isEmpty(contentDetail.video.VG.video_id) &&
                                TextUtils.isEmpty(contentDetail.video.VH.video_id) &&
                                TextUtils.isEmpty(contentDetail.video.VU.video_id)) {
                            if (isViewAttached()) {
                                getMvpView().setNoVideo();
                            }
                        } else {
                            // A single space is not empty for TextUtils.isEmpty. vodSecure later
                            // overwrites this value with the secure URL for the chosen quality.
                            contentDetailData.contentDetail.video_id = " ";

                            // priceCheck always continues into purchaseCheck, which picks the
                            // quality and ends in either direct play or ad loading.
                            priceCheck();
                        }

                        Timber.e("video id %s", contentDetailData.contentDetail.video_id);

                        loadSecondList2();

                    }, throwable -> {
                        Timber.e("throw %s", throwable.toString());
                        if (isViewAttached()) {
                            getMvpView().setErrorView();
                        }
                    });
        }
    }

    /**
     * Adds at most one related section after the detail, chosen by p_type, and then hands over to
     * loadContentList on success and on failure. isLoading is cleared before that hand-over
     * because loadContentList returns at once while it is true. For a p_type other than preview,
     * scene or vod, no request runs and isLoading stays true, so loadContentList does nothing
     * until the next loadContentDetail.
     */
    public void loadSecondList2() {

        if (contentDisposable != null) {
            contentDisposable.dispose();
        }

        isLoading = true;

        //시청예고
        if (TextUtils.equals(contentDetailData.contentDetail.p_type, "preview")) {
            contentDisposable = apiService.getProgramDetailPreviewSceneList(contentDetailData.contentDetail.p_id,
                    1, "5")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(list -> {
                        // An empty result adds no section, but setContent still runs so the view
                        // refreshes.
                        if (list != null && !list.contents.isEmpty()) {
                            list.p_id = "최신 방송 클립";// p_id 를 섹션 제목으로 사용
                            detailItemList.add(list);
                        }
                        if (isViewAttached()) {
                            getMvpView().setContent(detailItemList);
                        }

                        isLoading = false;

                        loadContentList();

                    }, throwable -> {
                        Timber.e("throw second %s", throwable.toString());
                        isLoading = false;

                        loadContentList();
                    });

        } else if (TextUtils.equals(contentDetailData.contentDetail.p_type, "scene") ||
                TextUtils.equals(contentDetailData.contentDetail.p_type, "vod")) {

            // A scene item names its episode in epis_id, while a vod item is itself the episode,
            // so its content_id is used.
            String epis_id;
            if (TextUtils.equals(contentDetailData.contentDetail.p_type, "scene")) {
                epis_id = contentDetailData.contentDetail.epis_id;
            } else {
                epis_id = contentDetailData.contentDetail.content_id;
            }

            Timber.e("edId %s", epis_id);

            contentDisposable = apiService.getSceneList(contentDetailData.contentDetail.p_id, epis_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(list -> {
                        if (list != null && !list.contents.isEmpty()) {
                            // The section title is p_title, a space, p_turn and a fixed suffix.
                            // For example, p_title "News" and p_turn "12" give "News 12" followed
                            // by the suffix.
                            list.p_id = contentDetailData.contentDetail.p_title + " " + contentDetailData.contentDetail.p_turn + "회 명장면";
                            detailItemList.add(list);
                        } else {
                            Timber.e("EMPTY !!!!!!!!!");
                        }
                        if (isViewAttached()) {
                            getMvpView().setContent(detailItemList);
                        }

                        isLoading = false;

                        loadContentList();
                    }, throwable -> {
                        Timber.e("throw second %s", throwable.toString());
                        isLoading = false;
                        loadContentList();
                    });
        }
    }

    /**
     * Fetches the next episode page and appends its items. It is public so the view can ask for
     * more; the isLoading and isLast guard makes extra calls return at once while a request runs
     * or after the last page.
     */
    public void loadContentList() {
        if (!isLoading && !isLast) {

            if (contentDisposable != null) {
                contentDisposable.dispose();
            }

            isLoading = true;
            Timber.e("call %s page %s ", contentDetailData.contentDetail.p_id, loadPage);
            String user_id = null;

            // user_id stays null for guests and for logins that are not TVSelrimexUser.
            if (LoginUser.getInstance().isLogin()) {
                LoginItem loginItem = LoginUser.getInstance().getUser();
                if (loginItem instanceof TVSelrimexUser) {
                    user_id = ((TVSelrimexUser) loginItem).user_id;
                }
            }

            contentDisposable = apiService.getProgramDetailVodList(contentDetailData.contentDetail.p_id,
                    loadPage, null, user_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(list -> {
                        Timber.e("result Size %s", list.totalCount);

                        if (list.contents != null && !list.contents.isEmpty()) { //다음이 있다.
                            detailItemList.addAll(list.contents);
                            // The next page follows the server's page field: a reply with page 3
                            // sets loadPage to 4, whatever page was requested.
                            loadPage = list.page + 1;
                        } else { //더 이상 데이터 없음을 의미
                            Timber.e("isEmpty");
                            // An empty page ends paging, and a null contents list counts as empty.
                            isLast = true;
                        }

                        isLoading = false;
                        if (isViewAttached()) {
                            getMvpView().setContent(detailItemList);
                        }
                    }, throwable -> {
                        // On failure loadPage and isLast keep their values, so the next call asks
                        // for the same page again.
                        isLoading = false;
                        Timber.e("throw %s", throwable.toString());
                    });
        }
    }


    /**
     * Builds the ad request data for the current content and starts the ad fetch. The advertising
     * id is read on an io thread. On success it fills the second SMRData argument; on failure a
     * per-device id kept in preferences is used instead. Either way SMRAdInfo.getJwtToken turns
     * the data into a token for callAdInfo, and if no token comes back, playback starts at once.
     * Example for a VOD with p_id "P1" and p_turn "7": the clip id is "CS1_P17" and the episode
     * field is "7".
     */
    private void makeSmrData(PROGRAM_TYPE type) {

        if (vodDisposable != null) {
            vodDisposable.dispose();
        }

        vodDisposable = Observable.fromCallable(adIdCallable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {

                    Timber.e("s %s", s);

                    if (type == PROGRAM_TYPE.CLIP) {

                        contentDetailData.smrData = new SMRData("TVCHOSUN",
                                s,
                                "CS1_" + contentDetailData.contentDetail.p_id,
                                "CS1_" + contentDetailData.contentDetail.content_id,
                                "",
                                "0",
                                contentDetailData.contentDetail.video_duration,
                                contentDetailData.contentDetail.playdate,
                                "C",
                                contentDetailData.contentDetail.is_free);

                        Timber.e(" p_id %s content_id %s", contentDetailData.smrData.programid, contentDetailData.smrData.clipid);


                    } else if (type == PROGRAM_TYPE.VOD) {
                        // Clearing buyQuality means a later vodSecure call sees no purchase and
                        // takes the ad path again, until setAuthCheck2, purchaseCheck or a buy
                        // sets it.
                        contentDetailData.contentDetail.buyQuality = null;

                        contentDetailData.smrData = new SMRData("TVCHOSUN",
                                s,
                                "CS1_" + contentDetailData.contentDetail.p_id,
                                "CS1_" + contentDetailData.contentDetail.p_id + contentDetailData.contentDetail.p_turn,
                                "",
                                contentDetailData.contentDetail.p_turn,
                                contentDetailData.contentDetail.video_duration,
                                contentDetailData.contentDetail.playdate,
                                "F",
                                contentDetailData.contentDetail.is_free);
                    }

                    String jwtToken = null;

                    if (contentDetailData.smrData != null) {
                        jwtToken = SMRAdInfo.getJwtToken(contentDetailData.smrData);
                    }

                    // With no token, no ad request is sent. The view is told to play right away,
                    // and getNextVideo then finds no ads.
                    if (TextUtils.isEmpty(jwtToken)) {
                        if (isViewAttached()) {
                            getMvpView().setPlayUrl();
                        }

                    } else {
                        callAdInfo(jwtToken);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        String tid = preferencesHelper.getUserSMRUUId();

                        // The fallback id is created once and stored, so later fallbacks reuse it.
                        // It is a fixed prefix, the current time as yyyyMMddHHmmss, and the
                        // address from SMRAdInfo.getIPAddress(true).
                        if (TextUtils.isEmpty(tid)) {
                            String ip = SMRAdInfo.getIPAddress(true);

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                            String getCurrentDateTime = sdf.format(new Date(System.currentTimeMillis()));
                            tid = "SMR_MEMBERS" + getCurrentDateTime + ip;
                            preferencesHelper.setUserSMRUUid(tid);
                        }

                        // Builds the same SMRData as the success path, but with the stored id, and
                        // without clearing buyQuality for a VOD.
                        if (type == PROGRAM_TYPE.CLIP) {

                            contentDetailData.smrData = new SMRData("TVCHOSUN",
                                    tid,
                                    "CS1_" + contentDetailData.contentDetail.p_id,
                                    "CS1_" + contentDetailData.contentDetail.content_id,
                                    "",
                                    "0",
                                    contentDetailData.contentDetail.video_duration,
                                    contentDetailData.contentDetail.playdate,
                                    "C",
                                    contentDetailData.contentDetail.is_free);


                        } else if (type == PROGRAM_TYPE.VOD) {
                            contentDetailData.smrData = new SMRData("TVCHOSUN",
                                    tid,
                                    "CS1_" + contentDetailData.contentDetail.p_id,
                                    "CS1_" + contentDetailData.contentDetail.p_id + contentDetailData.contentDetail.p_turn,
                                    "",
                                    contentDetailData.contentDetail.p_turn,
                                    contentDetailData.contentDetail.video_duration,
                                    contentDetailData.contentDetail.playdate,
                                    "F",
                                    contentDetailData.contentDetail.is_free);
                        }

                        String jwtToken = null;

                        if (contentDetailData.smrData != null) {
                            jwtToken = SMRAdInfo.getJwtToken(contentDetailData.smrData);
                        }

                        if (TextUtils.isEmpty(jwtToken)) {
                            if (isViewAttached()) {
                                getMvpView().setPlayUrl();
                            }

                        } else {
                            callAdInfo(jwtToken);
                        }
                    }
                });
    }

    /**
     * Runs on the io scheduler from makeSmrData and reads the Context through getMvpView. Any
     * exception here, including a failed id lookup, reaches makeSmrData's error branch.
     */
    Callable<String> adIdCallable = () -> AdvertisingIdClient.getAdvertisingIdInfo(getMvpView().getContext()).getId();


    /**
     * Reports a finished watch once per loaded content, only for TVSelrimexUser logins. The
     * analytics transaction is sent on every call made before the request succeeds, whatever the
     * request's result.
     */
    public void sendVodWatch() {

        if (!isSendWathLog && LoginUser.getInstance().isLogin()) {
            LoginItem loginItem = LoginUser.getInstance().getUser();
            if (loginItem instanceof TVSelrimexUser) {
                try {
                    VodWatch vodWatch = new VodWatch();
                    vodWatch.encode_key = ((TVSelrimexUser) loginItem).encode_key;
                    // getContentDetail() is null before any detail loads. The exception this
                    // raises is swallowed by the catch below, so then nothing is sent.
                    vodWatch.prod_code = getContentDetail().p_id;
                    vodWatch.epis_sub_cnt = getContentDetail().p_turn;
                    vodWatch.is_down = "N";
                    vodWatch.is_pack_play = "N";
                    apiService.sendVodWatch(vodWatch)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(responseBodyResponse -> {
                                // Calls that arrive while this request is in flight start another
                                // request, because the flag changes only here.
                                isSendWathLog = true;
                            }, throwable -> {
                                Timber.e("throwable %s", throwable.toString());
                            });


                    Analytics.getInstance().setGoal(3, 1);
                    // The product id is p_id and p_turn joined by an underscore, for example
                    // "P1_7".
                    Analytics.getInstance().setGoalProduct(new String[]{getContentDetail().p_id + "_" + getContentDetail().p_turn});
                    Analytics.getInstance().setGoalProductType(new String[]{"TYPE1"});
                    Analytics.getInstance().sendTransaction();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * loadAdCount is the index of the next ad. While it is below the number of ads, that ad is
     * shown; after that the content video plays. Example with two ads: 0 and 1 show ads 0 and 1,
     * and 2 plays video_id. With no ads, because the ad request failed or was never made, the
     * content plays at once. Nothing happens before a load has created contentDetailData.
     */
    public void getNextVideo(int loadAdCount) {

        if (contentDetailData != null) {
            int adSize = 0;

            if (contentDetailData.ads != null) {
                adSize = contentDetailData.ads.size();
            }

            if (adSize > loadAdCount) { //광고가 더 있는 경우
                SMRResultAd ad = contentDetailData.ads.get(loadAdCount);
                if (isViewAttached()) {
                    getMvpView().showNextAd(ad, adSize);
                }
            } else {//광고 끝
                if (isViewAttached()) {
                    // For a VOD, video_id holds the secure URL set by vodSecure. For a clip it is
                    // the detail's own id.
                    getMvpView().showContentVideo(contentDetailData.contentDetail.video_id);
                }
            }
        }
    }

    /**
     * Posts the token as a plain-text body. The returned ads are stored only when the response
     * field is "video"; any other answer or an error leaves ads as they were. setPlayUrl is called
     * in every outcome while the view is attached, so playback does not wait on ads.
     */
    public void callAdInfo(String jwtData) {
        if (vodDisposable != null) {
            vodDisposable.dispose();
        }
        RequestBody path = RequestBody.create(MediaType.parse("text/plain"), jwtData);


        vodDisposable = apiService.getAdVideo(path)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    Timber.e("content detail smr result %s ", result.response);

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
     * SMR 에 로그를 전달
     *
     * @param type       : 로그 지점 (0, 4/4 등)
     * @param total_time : 현재 재생 위치
     * @param duration   : 영상 전체 길이
     */

    public void sendUrl(String type, long total_time, long duration) {

        // Maps the playback position to tracking points and sends at most one log per call. "0"
        // and "4/4" pass straight through and only set their flags. Other calls count only after
        // "0" was seen: each tests the next unsent quartile, one per call in the order 1/4, 2/4,
        // 3/4, and then the 45 point, whose value replaces the type when it fires. Any type still
        // non-empty at the end becomes a token and is posted.
        try {

            // Tracking needs smrData, which exists only after makeSmrData ran for this content. A
            // purchased VOD that played through setPlayUrl without ads may have none, and then
            // nothing is sent.
            if (contentDetailData.smrData == null) {
                return;
            }

            if ("0".equals(type)) {
                if (!contentDetailData.isFirst) {
                    contentDetailData.isFirst = true;
                }
            } else if ("4/4".equals(type)) {
                if (!contentDetailData.isfouroffour) {
                    contentDetailData.isfouroffour = true;
                }
            } else if (contentDetailData.isFirst) {

                if (!contentDetailData.isoneoffour) {
                    // Example: duration 200000 gives first_tracking 50000, so 1/4 fires on the
                    // first call with total_time of 50000 or more. 2/4 needs a later call, even if
                    // the position has already passed half.
                    int first_tracking = (int) (duration * 0.25);

                    Timber.e("first tracking %s", first_tracking);

                    if (first_tracking <= total_time) {
                        contentDetailData.isoneoffour = true;
                        type = "1/4";
                        Timber.e("send log 1/4 position %s  duration %s", total_time, duration);
                    }
                } else if (!contentDetailData.istwooffour) {
                    int mid_tracking = (int) (duration * 0.5);
                    Timber.e("mid_tracking %s", mid_tracking);

                    if (mid_tracking <= total_time) {
                        contentDetailData.istwooffour = true;
                        type = "2/4";
                        Timber.e("send log 2/4 position %s  duration %s", total_time, duration);
                    }

                } else if (!contentDetailData.isthreeoffour) {
                    int third_tracking = (int) (duration * 0.75);
                    Timber.e("third_tracking %s", third_tracking);

                    if (third_tracking <= total_time) {
                        contentDetailData.isthreeoffour = true;
                        type = "3/4";
                        Timber.e("send log 3/4 position %s  duration %s", total_time, duration);
                    }
                }

                // Runs on every call after "0", apart from the quartiles. When duration is 45000
                // or more, "45" fires once total_time reaches 45000. For shorter content it fires
                // once total_time reaches 90% of duration, sending min(that value, 39), which is
                // 39 unless duration is 43 or less. Example: duration 30000 at position 27000
                // sends "39". Long content below 45000, or short content at 45000 or more, fires
                // nothing.
                if (!contentDetailData.isfourtyfive) {
                    if (duration >= 45000 && total_time >= 45000) {
                        contentDetailData.isfourtyfive = true;
                        type = "45";

                        Timber.e("send log 45  ");
                    } else if (duration < 45000 && total_time < 45000) {
                        int trackingTime = (int) (duration * 0.9);
                        if (trackingTime <= total_time) {
                            contentDetailData.isfourtyfive = true;

                            type = String.valueOf(Math.min(trackingTime, 39));

                            Timber.e("send log 39 position %s  duration %s", total_time, duration);

                        }
                    }
                }
            }

            // type is empty only when the caller passed an empty one and no threshold fired. A
            // non-empty caller value that matched nothing is sent as it is.
            if (!TextUtils.isEmpty(type)) {
                Timber.e("TRACK POINT %s", type);

                // The log fields come from smrData, so tracking reports the same ids and flags the
                // ad request used.
                SMRLog log = new SMRLog(contentDetailData.smrData.tid, contentDetailData.smrData.uuid, type, contentDetailData.smrData.programid, contentDetailData.smrData.clipid, contentDetailData.smrData.vodtype, contentDetailData.smrData.ispay);

                String jwtHeader = SMRAdInfo.getJwtToken(log);

                Timber.e("HEADER %s", jwtHeader);

                RequestBody path = RequestBody.create(MediaType.parse("text/plain"), "medialog=" + jwtHeader);

                apiService.sendSMRLog(path)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(responseBodyResponse -> {
                            Timber.e("RESPONSE %s", responseBodyResponse.code());

                        }, throwable -> {
                            Timber.e("RESPONSE error %s", throwable.toString());
                        });
            }
        } catch (Exception e) {
            // Any failure, including a missing contentDetailData, is logged and dropped, and
            // playback is not affected.
            Timber.e("Exception error %s", e.toString());
        }
    }


    /**
     * Picks one tracking URL of the ad at index loadAdCount, the same index getNextVideo uses, and
     * hands it to SMR_Send_ADLog. duration is compared with the ad's own duration for quartiles
     * and with 15 and 30 for the fixed-time logs.
     */
    public void sendAdLog(int duration, SMR_AD_LOG ad_log, int loadAdCount) {

        String adLogUrl = null;

        try {
            SMRResultAd ad = contentDetailData.ads.get(loadAdCount);

            switch (ad_log) {
                case START:
                    // START clears every progress flag of this ad, so replaying the same ad sends
                    // its quartile and 15/30 logs again.
                    adLogUrl = ad.tracking_url.start;
                    ad.isFirst = false;
                    ad.isMid = false;
                    ad.isThird = false;

                    ad.isThirtySecond = false;
                    ad.isFifteenSecond = false;

                    Timber.e("SEND URL START %s", adLogUrl);
                    break;
                case COMPLETE:
                    adLogUrl = ad.tracking_url.complete;
                    Timber.e("SEND URL COMPLETE %s", adLogUrl);
                    break;
                case MID_POINT:

                    // skipVisibleTime stays -1 when the ad has no skip data, an empty offset, an
                    // offset of "0" or one that is not a number. Otherwise it is the offset minus
                    // duration, floored at 0. Example: offset "5" gives 3 at duration 2 and 0 at
                    // duration 7.
                    int skipVisibleTime = -1;
                    try {
                        if (!TextUtils.isEmpty(ad.skip.offset) && !"0".equals(ad.skip.offset)) {
                            skipVisibleTime = Math.max(Integer.valueOf(ad.skip.offset) - duration, 0);
                        }
                    } catch (Exception e) {

                    }

                    if (isViewAttached()) {
                        getMvpView().setSkipView(skipVisibleTime);
                    }

                    // 분기 트래킹이 전송되지 않은 경우에만 15초/30초 트래킹 확인
                    boolean quartileSent = false;

                    // Quartiles go strictly in order, one per call, and each needs duration above
                    // its share. Example: with ad.duration 20, firstQuartile is sent once duration
                    // passes 5, mid_point on a later call past 10 and thirdQuartile on a later
                    // call past 15.
                    if (!ad.isFirst) {

                        if (duration > (int) (ad.duration * 0.25)) {

                            ad.isFirst = true;
                            adLogUrl = ad.tracking_url.firstQuartile; //1/4 tracking
                            Timber.e("SEND URL isFirst %s", adLogUrl);
                            quartileSent = true;
                        }
                    } else if (!ad.isMid) {
                        if (duration > (int) (ad.duration * 0.5)) {
                            ad.isMid = true;
                            adLogUrl = ad.tracking_url.mid_point; //1/2 tracking
                            Timber.e("SEND URL isMid %s", adLogUrl);
                            quartileSent = true;
                        }
                    } else if (!ad.isThird) {
                        if (duration > (int) (ad.duration * 0.75)) {
                            ad.isThird = true;
                            adLogUrl = ad.tracking_url.thirdQuartile; //3/4 tracking
                            Timber.e("SEND URL isThird %s", adLogUrl);
                            quartileSent = true;
                        }
                    }

                    if (!quartileSent) {
                        // 15 is tested before 30. A first eligible call at 31 sends
                        // fifteenSeconds, and only the next such call sends thirtySeconds.
                        if (duration >= 15 && !ad.isFifteenSecond) {
                            ad.isFifteenSecond = true;
                            adLogUrl = ad.tracking_url.fifteenSeconds;  //15초
                            Timber.e("SEND URL isFifteenSecond %s", adLogUrl);
                        } else if (duration >= 30 && !ad.isThirtySecond) {
                            ad.isThirtySecond = true;
                            adLogUrl = ad.tracking_url.thirtySeconds; //30초
                            Timber.e("SEND URL isThirtySecond %s", adLogUrl);
                        }
                    }
                    break;
                case SKIP:
                    adLogUrl = ad.tracking_url.skip;
                    Timber.e("SEND URL SKIP %s", adLogUrl);
                    break;
            }
        } catch (Exception e) {
            Timber.e("exception %s", e.toString());
        }

        if (!TextUtils.isEmpty(adLogUrl)) {
            Timber.e("SEND URL %s", adLogUrl);
        }

        // The sender runs on every call, with null when an exception or a case with nothing due
        // left no URL.
        new SMR_Send_ADLog().execute(adLogUrl);
    }

    /**
     * Bookmark type is "C" for scene and preview, "V" for vod, empty otherwise. Guests get false
     * without a request, logins that are not TVSelrimexUser get no update, and a failed check shows
     * false.
     */
    public void checkBookMark() {

        if (bookMarkDisposable != null) {
            bookMarkDisposable.dispose();
        }

        // This runs after each detail load and after each bookmark add or remove, so isLike and
        // the view's like state follow the server.
        if (LoginUser.getInstance().isLogin()) {
            LoginItem _user = LoginUser.getInstance().getUser();
            if (_user instanceof TVSelrimexUser) {
                TVSelrimexUser tvSelrimexUser = (TVSelrimexUser) _user;

                //북마크 체크
                if (contentDetailData != null && contentDetailData.contentDetail != null) {
                    ContentDetail contentDetail = contentDetailData.contentDetail;

                    String m_type = "";

                    if (TextUtils.equals(contentDetail.p_type, "scene") ||
                            TextUtils.equals(contentDetail.p_type, "preview")) {
                        m_type = "C";
                    } else if (TextUtils.equals(contentDetail.p_type, "vod")) {
                        m_type = "V";
                    }

                    // The check is keyed by m_type, content_id and the login's email. The result
                    // is stored on the detail so clickBookMark knows whether the next click adds
                    // or removes.
                    bookMarkDisposable = apiService.isBookMark(m_type, contentDetail.content_id, tvSelrimexUser.user_email)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(bookMarkResult -> {
                                Timber.e("comment check  %s", bookMarkResult.result);
                                contentDetail.isLike = bookMarkResult.result;
                                if (isViewAttached()) {
                                    getMvpView().setLike(contentDetail.isLike);
                                }
                            }, throwable -> {
                                if (isViewAttached()) {
                                    getMvpView().setLike(false);
                                }
                            });
                }
            }
        } else {
            if (isViewAttached()) {
                getMvpView().setLike(false);
            }
        }
    }

    /**
     * Toggles the bookmark based on the stored isLike, then re-reads it with checkBookMark instead
     * of flipping isLike itself. The caller supplies user_email, while checkBookMark reads it from
     * the login. Both requests use bookMarkDisposable, so a click cancels a check still running.
     * Nothing happens before a detail has loaded.
     */
    public void clickBookMark(String user_email) {

        if (bookMarkDisposable != null) {
            bookMarkDisposable.dispose();
        }

        if (contentDetailData != null && contentDetailData.contentDetail != null) {
            ContentDetail contentDetail = contentDetailData.contentDetail;

            if (contentDetail.isLike) {//북마크 해제
                String m_type = "";

                if (TextUtils.equals(contentDetail.p_type, "scene") ||
                        TextUtils.equals(contentDetail.p_type, "preview")) {
                    m_type = "C";
                } else if (TextUtils.equals(contentDetail.p_type, "vod")) {
                    m_type = "V";
                }

                bookMarkDisposable = apiService.removeBookMark(m_type, contentDetail.content_id, user_email)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(bookMarkResult -> {
                            Timber.e("comment remove  %s", bookMarkResult.result);

                            checkBookMark();
                        }, throwable -> {
                            if (isViewAttached()) {
                                getMvpView().sendToast(R.string.load_fail);
                            }
                        });
            } else {

                // The analytics goal is sent only when adding. A VOD with is_free "N" counts as
                // TYPE1 and everything else as TYPE2, and an analytics failure does not stop the
                // add.
                try {
                    Analytics.getInstance().setGoal(10, 1);
                    Analytics.getInstance().setGoalProduct(new String[]{contentDetail.content_id});

                    if (TextUtils.equals(contentDetail.p_type, "vod") &&
                            TextUtils.equals(contentDetail.is_free, "N")) {
                        Analytics.getInstance().setGoalProductType(new String[]{"TYPE1"});

                    } else {
                        Analytics.getInstance().setGoalProductType(new String[]{"TYPE2"});
                    }
                    Analytics.getInstance().sendTransaction();
                } catch (Exception e) {

                }
                // Uses the same m_type rule as removal, plus a tag naming the kind of item for the
                // saved bookmark. An unknown p_type leaves both strings empty.
                String m_type = "";
                String contentType = "";
                if (TextUtils.equals(contentDetail.p_type, "scene")) {
                    m_type = "C";
                    contentType = "명장면";
                } else if (TextUtils.equals(contentDetail.p_type, "preview")) {
                    m_type = "C";
                    contentType = "예고편";
                } else if (TextUtils.equals(contentDetail.p_type, "vod")) {
                    m_type = "V";
                    contentType = "VOD";
                }

                BookMark bookMark = new BookMark();
                bookMark.user_id = user_email;
                bookMark.idx = -1; //무조건 -1
                bookMark.m_type = m_type;
                bookMark.t_id = contentDetail.content_id;
                bookMark.tag1 = contentDetail.category;
                bookMark.tag2 = contentType;
                bookMark.title = contentDetail.title;
                bookMark.img = contentDetail.thumb;

                // Caps the stored info at 200 bytes.
                bookMark.info = getByteString(contentDetail.info, 0, 200);

                bookMarkDisposable = apiService.addBookMark(bookMark)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(bookMarkResult -> {
                            Timber.e("comment add  %s", bookMarkResult.result);
                            checkBookMark();
                        }, throwable -> {
                            if (isViewAttached()) {
                                getMvpView().sendToast(R.string.load_fail);
                            }
                        });
            }
        }
    }

    /**
     * Encodes with the platform default charset, keeps at most maxlength bytes from start, and
     * decodes them back. Example: a 300-byte info keeps its first 200 bytes, and a 50-byte one is
     * kept whole.
     */
    public String getByteString(String sourceString, int start, int maxlength) {
        byte[] bytes = sourceString.getBytes();// 바이트로 변환한 String을 저장
        return new String(bytes, start, Math.min(bytes.length, maxlength));
    }

    /**
     * Exchanges the current video_id for a secure URL, then runs setPurchaseCheck. A reply whose
     * secureUrl equals the text "HTTP Status 400" is treated as no video, the same as a request
     * error.
     */
    private void vodSecure() {

        if (vodDisposable != null) {
            vodDisposable.dispose();
        }

        vodDisposable = apiService.getSecureUrl(contentDetailData.contentDetail.video_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(secureUrlDataResponse -> {

                    if (TextUtils.equals("HTTP Status 400", secureUrlDataResponse.data.secureUrl)) {
                        Timber.e("no vod");
                        if (isViewAttached()) {
                            getMvpView().setNoVideo();
                        }
                    } else {
                        contentDetailData.contentDetail.video_id = secureUrlDataResponse.data.secureUrl;
                        setPurchaseCheck();
                    }
                }, error -> {
                    if (isViewAttached()) {
                        getMvpView().setNoVideo();
                    }
                });
    }

    /**
     * Checks the purchase for a requested quality. With status "00" and view_yn "Y" the bought
     * quality is stored; if it covers currentQuality per isHaveAuth, that quality is played
     * through vodSecureOnlyUrl, otherwise the purchase dialog opens for it. Status "10", "14" or
     * "15" logs the user out with an invalid-token toast, and other statuses show toasts. The
     * given buttons are enabled again after every reply and every error.
     */
    public void setAuthCheck2(String currentQuality, String encodeKey, List<View> buttons) {

        if (vodDisposable != null) {
            vodDisposable.dispose();
        }

        vodDisposable = apiService.getPurchaseCheck2(encodeKey, contentDetailData.contentDetail.p_id, contentDetailData.contentDetail.p_turn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(purchaseCheckData -> {

                    String status = purchaseCheckData.data.status;

                    Timber.e("stauts %s", status);
                    Timber.e("purchaseCheckData.data.view_yn %s", purchaseCheckData.data.view_yn);
                    Timber.e("quality %s", purchaseCheckData.data.quality);

                    if (TextUtils.equals("00", status)) {//정상 응답

                        //view_YN // 시청가능여부 (Y/N) //N면 구매 팝업
                        if (TextUtils.equals("Y", purchaseCheckData.data.view_yn)) {
                            contentDetailData.contentDetail.buyQuality = purchaseCheckData.data.quality;

                            if (isHaveAuth(currentQuality, contentDetailData.contentDetail.buyQuality)) {
                                if (isViewAttached()) {
                                    Timber.e("GOOD !!!!!! it OK ");
                                    vodSecureOnlyUrl(currentQuality);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getMvpView().showPurChaseDialog(currentQuality);
                                }
                            }
                        } else {
                            Timber.e("popup purchase dialog");

                            if (isViewAttached()) {
                                getMvpView().showPurChaseDialog(currentQuality);
                            }
                        }
                    } else if (TextUtils.equals("10", status) ||
                            TextUtils.equals("14", status) ||
                            TextUtils.equals("15", status)) {
                        //로그아웃 후 다시 시도
                        LoginUser.getInstance().logOutUser();
                        if (isViewAttached()) {
                            getMvpView().sendToast(R.string.invalid_token);
                        }


                    } else if (TextUtils.equals("34", status)) {
                        if (isViewAttached()) {
                            getMvpView().sendToast(R.string.product_not_exist);
                        }
                    } else {
                        if (isViewAttached()) {
                            getMvpView().sendToast(R.string.load_fail);
                        }
                    }

                    if (buttons != null) {
                        for (View view : buttons) {
                            view.setEnabled(true);
                        }
                    }

                }, throwable -> {
                    Timber.e("AuthCheck throw %s", throwable.toString());

                    if (buttons != null) {
                        for (View view : buttons) {
                            view.setEnabled(true);
                        }
                    }

                    if (isViewAttached()) {
                        getMvpView().sendToast(R.string.load_fail);
                    }
                });
    }

    /**
     * Plays one quality directly, with no ads and no new purchase check. It maps VG, VH or VU to
     * that quality's video id, exchanges it for a secure URL and starts the content. Players are
     * released before every outcome the view is shown. An unknown quality or an empty id goes
     * straight to the no-video state.
     */
    public void vodSecureOnlyUrl(String type) {

        if (vodDisposable != null) {
            vodDisposable.dispose();
        }
        String videoId = null;

        switch (type) {
            case "VG":
                videoId = contentDetailData.contentDetail.video.VG.video_id;
                break;
            case "VH":
                videoId = contentDetailData.contentDetail.video.VH.video_id;
                break;
            case "VU":
                videoId = contentDetailData.contentDetail.video.VU.video_id;
                break;
        }

        if (TextUtils.isEmpty(videoId)) {
            if (isViewAttached()) {
                getMvpView().releasePlayers();
                getMvpView().setNoVideo();
            }
            return;
        }


        vodDisposable = apiService.getSecureUrl(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(secureUrlDataResponse -> {

                    if (TextUtils.equals("HTTP Status 400", secureUrlDataResponse.data.secureUrl)) {
                        Timber.e("no vod");
                        if (isViewAttached()) {
                            getMvpView().releasePlayers();
                            getMvpView().setNoVideo();
                        }
                    } else {

                        // currentQuality changes only on success, so getQuality keeps the previous
                        // label after a failure.
                        contentDetailData.contentDetail.currentQuality = type;

                        Timber.e("secureUrl %s", secureUrlDataResponse.data.secureUrl);
                        contentDetailData.contentDetail.video_id = secureUrlDataResponse.data.secureUrl;

                        if (isViewAttached()) {
                            getMvpView().releasePlayers();
                            getMvpView().showContentVideo(contentDetailData.contentDetail.video_id);
                        }
                    }
                }, error -> {
                    if (isViewAttached()) {
                        getMvpView().releasePlayers();
                        getMvpView().setNoVideo();
                    }
                });
    }

    /**
     * Does the same id lookup and secure URL exchange as vodSecureOnlyUrl, then chooses between
     * direct play and ads. With no bought quality it goes to makeSmrData. A bought quality that
     * covers the chosen one per isHaveAuth plays through setPlayUrl, and any other goes to
     * makeSmrData. Example: bought "VU" with chosen "VG" plays at once; bought "VG" with chosen
     * "VH" loads ads.
     */
    public void vodSecure(String type) {


        if (vodDisposable != null) {
            vodDisposable.dispose();
        }

        String videoId = null;

        switch (type) {
            case "VG":
                videoId = contentDetailData.contentDetail.video.VG.video_id;
                break;
            case "VH":
                videoId = contentDetailData.contentDetail.video.VH.video_id;
                break;
            case "VU":
                videoId = contentDetailData.contentDetail.video.VU.video_id;
                break;
        }

        if (TextUtils.isEmpty(videoId)) {
            if (isViewAttached()) {
                getMvpView().setNoVideo();
            }
            return;
        }


        vodDisposable = apiService.getSecureUrl(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(secureUrlDataResponse -> {

                    if (TextUtils.equals("HTTP Status 400", secureUrlDataResponse.data.secureUrl)) {
                        Timber.e("no vod");
                        if (isViewAttached()) {
                            getMvpView().setNoVideo();
                        }
                    } else {

                        contentDetailData.contentDetail.currentQuality = type;

                        Timber.e("secureUrl %s", secureUrlDataResponse.data.secureUrl);
                        contentDetailData.contentDetail.video_id = secureUrlDataResponse.data.secureUrl;
                        String currentQuality = contentDetailData.contentDetail.currentQuality;
                        String buyQuality = contentDetailData.contentDetail.buyQuality;

                        if (TextUtils.isEmpty(buyQuality)) {
                            if (isViewAttached()) {
                                makeSmrData(PROGRAM_TYPE.VOD);
                            }
                        } else {
                            if (isHaveAuth(currentQuality, buyQuality)) {
                                if (isViewAttached()) {
                                    Timber.e("GOOD !!!!!! it OK ");
                                    getMvpView().setPlayUrl();
                                }
                            } else {
                                if (isViewAttached()) {
                                    makeSmrData(PROGRAM_TYPE.VOD);
                                }
                            }
                        }
                    }
                }, error -> {
                    if (isViewAttached()) {
                        getMvpView().setNoVideo();
                    }
                });
    }

    /**
     * Equal values count as covered, even when both are null or both hold the "true" value set by
     * setPurchaseCheck. A VG purchase covers only VG.
     */
    private boolean isHaveAuth(String currentQuality, String buyQuality) {

        if (TextUtils.equals(currentQuality, buyQuality)) { // 같은 화질을 구매함
            return true;
        } else {
            if (TextUtils.equals(buyQuality, "VH") ||
                    TextUtils.equals(buyQuality, "VU")) { // VG, VH, VU 순, 고화질 or 초고화질을 사면 다 본다
                return true;
            }
        }
        return false;
    }


    /**
     * Picks the quality a VOD opens with. A viewable purchase opens the bought quality. Every
     * other case (guest, another kind of login, not viewable, another status, request error) opens
     * "VG". Each branch ends in vodSecure, which then chooses ads or direct play. Status "10",
     * "14" or "15" also logs the user out before the fallback.
     */
    public void purchaseCheck() {

        if (vodDisposable != null) {
            vodDisposable.dispose();
        }

        if (LoginUser.getInstance().isLogin()) {
            LoginItem _user = LoginUser.getInstance().getUser();
            if (_user instanceof TVSelrimexUser) {
                TVSelrimexUser tvSelrimexUser = (TVSelrimexUser) _user;

                vodDisposable = apiService.getPurchaseCheck2(tvSelrimexUser.encode_key, contentDetailData.contentDetail.p_id, contentDetailData.contentDetail.p_turn)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(purchaseCheckData -> {

                            String status = purchaseCheckData.data.status;

                            Timber.e("stauts %s", status);
                            Timber.e("purchaseCheckData.data.view_yn %s", purchaseCheckData.data.view_yn);
                            Timber.e("quality %s", purchaseCheckData.data.quality);

                            if (TextUtils.equals("00", status)) {//정상 응답

                                //view_YN // 시청가능여부 (Y/N)
                                if (TextUtils.equals("Y", purchaseCheckData.data.view_yn)) {
                                    contentDetailData.contentDetail.buyQuality = purchaseCheckData.data.quality;
                                    // If the server returns a quality other than VG, VH or VU,
                                    // vodSecure finds no video id and shows the no-video state.
                                    vodSecure(contentDetailData.contentDetail.buyQuality);
                                } else {
                                    Timber.e("GOOD !!!!!! it not  OK ");
                                    vodSecure("VG");
                                }
                            } else {
                                Timber.e("GOOD !!!!!! it not  OK  ??????????");

                                if (TextUtils.equals("10", status) ||
                                        TextUtils.equals("14", status) ||
                                        TextUtils.equals("15", status)) {
                                    //로그아웃 후 다시 시도
                                    LoginUser.getInstance().logOutUser();
                                }

                                vodSecure("VG");
                            }

                        }, throwable -> {
                            Timber.e("GOOD !!!!!! it not  OK  ?????????? throw %s", throwable.toString());

                            vodSecure("VG");
                        });

            } else {
                vodSecure("VG");
            }
        } else {
            Timber.e("not login");
            vodSecure("VG");
        }
    }

    /**
     * Returns a display label for the quality last played through a secure URL, or an empty string
     * for any other value. currentQuality must not be null here, because a switch on a null String
     * throws.
     */
    public String getQuality() {
        String quality = "";

        switch (contentDetailData.contentDetail.currentQuality) {
            case "VG":
                quality = "일반화질";
                break;
            case "VH":
                quality = "고화질";
                break;
            case "VU":
                quality = "초고화질";
                break;
        }

        return quality;
    }

    /**
     * Fills vg_price, vh_price and vu_price from the price summary when its status is "00", then
     * continues with purchaseCheck, on error as well. A quality missing from the reply keeps its
     * price: a reply with VG and VU entries leaves vh_price untouched. These prices later become
     * the analytics value in buyProductSendServer.
     */
    private void priceCheck() {

        if (vodDisposable != null) {
            vodDisposable.dispose();
        }

        vodDisposable = apiService.getPriceCheck(contentDetailData.contentDetail.p_id, contentDetailData.contentDetail.p_turn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(summaryResponse -> {

                    Timber.e("price status %s", summaryResponse.data.status);

                    if (TextUtils.equals("00", summaryResponse.data.status)) {

                        if (summaryResponse.data.video != null) {
                            for (int i = 0; i < summaryResponse.data.video.size(); i++) {
                                switch (summaryResponse.data.video.get(i).quality) {
                                    case "VG":
                                        contentDetailData.contentDetail.vg_price = summaryResponse.data.video.get(i).price;
                                        break;
                                    case "VH":
                                        contentDetailData.contentDetail.vh_price = summaryResponse.data.video.get(i).price;
                                        break;
                                    case "VU":
                                        contentDetailData.contentDetail.vu_price = summaryResponse.data.video.get(i).price;
                                        break;
                                }
                            }

                            Timber.e("vg price %s", contentDetailData.contentDetail.vg_price);
                            Timber.e("vh price %s", contentDetailData.contentDetail.vh_price);
                            Timber.e("vu price %s", contentDetailData.contentDetail.vu_price);
                        }
                    }

                    purchaseCheck();

                }, throwable -> {
                    Timber.e("price check throw %s", throwable.toString());
                    purchaseCheck();
                });
    }

    /**
     * Checks the purchase with getPurchaseCheck. A viewable purchase stores "true" in buyQuality
     * and plays at once. Every other outcome, including guests and request errors, goes to the ad
     * path. Status "10", "14" or "15" logs the user out first.
     */
    private void setPurchaseCheck() {

        if (vodDisposable != null) {
            vodDisposable.dispose();
        }

        if (LoginUser.getInstance().isLogin()) {
            LoginItem _user = LoginUser.getInstance().getUser();
            if (_user instanceof TVSelrimexUser) {
                TVSelrimexUser tvSelrimexUser = (TVSelrimexUser) _user;


                vodDisposable = apiService.getPurchaseCheck(tvSelrimexUser.encode_key, contentDetailData.contentDetail.p_id, contentDetailData.contentDetail.p_turn)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(purchaseCheckData -> {

                            String status = purchaseCheckData.data.status;

                            Timber.e("stauts %s", status);
                            Timber.e("purchaseCheckData.data.view_yn %s", purchaseCheckData.data.view_yn);

                            if (TextUtils.equals("00", status)) {//정상 응답

                                if (TextUtils.equals("Y", purchaseCheckData.data.view_yn)) {
                                    contentDetailData.contentDetail.buyQuality = "true";
                                    if (isViewAttached()) {
                                        Timber.e("GOOD !!!!!! it OK ");
                                        getMvpView().setPlayUrl();
                                    }
                                } else {
                                    Timber.e("GOOD !!!!!! it not  OK ");
                                    makeSmrData(PROGRAM_TYPE.VOD);
                                }
                            } else {
                                Timber.e("GOOD !!!!!! it not  OK  ??????????");
                                if (TextUtils.equals("10", status) ||
                                        TextUtils.equals("14", status) ||
                                        TextUtils.equals("15", status)) {
                                    //로그아웃 후 다시 시도
                                    LoginUser.getInstance().logOutUser();
                                }

                                makeSmrData(PROGRAM_TYPE.VOD);
                            }


                        }, throwable -> {
                            Timber.e("GOOD !!!!!! it not  OK  ?????????? throw %s", throwable.toString());

                            makeSmrData(PROGRAM_TYPE.VOD);
                        });
            } else {
                makeSmrData(PROGRAM_TYPE.VOD);
            }
        } else {
            makeSmrData(PROGRAM_TYPE.VOD);
        }
    }

    /**
     * Turns the wanted quality into that quality's goods_code and buys it. An unknown quality or
     * an empty code shows a cannot-buy toast and sends no request.
     */
    public void buyProduct2(String encode_key, String want_quality, String user_email) {

        Timber.e("want buy quality %s", want_quality);

        String goodsCode = null;
        switch (want_quality) {
            case "VG":
                goodsCode = contentDetailData.contentDetail.video.VG.goods_code;
                break;
            case "VH":
                goodsCode = contentDetailData.contentDetail.video.VH.goods_code;
                break;
            case "VU":
                goodsCode = contentDetailData.contentDetail.video.VU.goods_code;
                break;
        }

        Timber.e("goods_code %s", goodsCode);

        if (TextUtils.isEmpty(goodsCode)) {
            getMvpView().sendToast(R.string.cannot_buy_product);
        } else {
            buyProductSendServer(encode_key, goodsCode, user_email, want_quality);
        }
    }

    /**
     * Buys one product and, on success, refreshes the stored login user and plays the bought
     * quality. The flatMap turns the buy reply into either the user-info request (status "00") or
     * the bare status string, so the subscriber tells the two apart by type. Loading is shown at
     * the start and hidden after any reply or error.
     */
    public void buyProductSendServer(String encode_key, String goods_code, String user_email, String want_quality) {

        if (vodDisposable != null) {
            vodDisposable.dispose();
        }

        if (isViewAttached()) {
            getMvpView().showLoading(true);
        }

        vodDisposable = apiService.buyVod(encode_key, goods_code)
                .flatMap(result -> {
                    Timber.e("buy result %s", result.data.status);

                    String status = result.data.status;
                    if (TextUtils.equals("00", status)) {

                        // The price feeds the analytics goal value. Integer.valueOf throws on a
                        // null or non-numeric price, and the catch then skips the remaining
                        // analytics calls without stopping the purchase.
                        String price = "0";

                        switch (want_quality) {
                            case "VG":
                                price = contentDetailData.contentDetail.vg_price;
                                break;
                            case "VH":
                                price = contentDetailData.contentDetail.vh_price;
                                break;
                            case "VU":
                                price = contentDetailData.contentDetail.vu_price;
                                break;
                        }

                        Timber.e("now price %s", price);
                        // buyQuality is set as soon as the buy succeeds, before the user info
                        // returns, so isHaveAuth already sees the purchase.
                        contentDetailData.contentDetail.buyQuality = want_quality;
                        Timber.e("change buy quality %s", contentDetailData.contentDetail.buyQuality);

                        try {
                            Analytics.getInstance().setGoal(7, Integer.valueOf(price));
                            Analytics.getInstance().setGoalProduct(new String[]{contentDetailData.contentDetail.p_id + "_" + contentDetailData.contentDetail.p_turn});
                            Analytics.getInstance().setGoalProductType(new String[]{"TYPE1"});
                        } catch (Exception e) {

                        }
                        return apiService.getTVSelrimexUserInfo(encode_key);
                    } else {
                        return Observable.just(status);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // For a status string, "10", "14" or "15" log the user out with an
                    // invalid-token toast, "34" or "16" report a missing product, "43" opens the
                    // cash failure dialog, and anything else shows a generic failure.
                    if (result instanceof String) {
                        String status = (String) result;

                        if (TextUtils.equals("10", status) ||
                                TextUtils.equals("14", status) ||
                                TextUtils.equals("15", status)) {

                            LoginUser.getInstance().logOutUser();

                            if (isViewAttached()) {
                                getMvpView().sendToast(R.string.invalid_token);
                            }
                        } else if (TextUtils.equals("34", status) || TextUtils.equals("16", status)) {
                            if (isViewAttached()) {
                                getMvpView().sendToast(R.string.product_not_exist);
                            }
                        } else if (TextUtils.equals("43", status)) {
                            if (isViewAttached()) {
                                getMvpView().cashFailDialog();
                            }
                        } else {
                            if (isViewAttached()) {
                                getMvpView().sendToast(R.string.load_fail);
                            }
                        }
                    } else if (result instanceof TVSelrimexUserData) {
                        TVSelrimexUserData tvSelrimexUserData = (TVSelrimexUserData) result;

                        // The encode_key and email passed in are copied onto the fetched user data
                        // before it replaces the stored login user.
                        tvSelrimexUserData.data.encode_key = encode_key;
                        tvSelrimexUserData.data.user_email = user_email;

                        LoginUser.getInstance().setTvSelrimexUser(tvSelrimexUserData.data);
                        if (isViewAttached()) {
                            getMvpView().sendToast(R.string.success_buy);
                        }
                        Timber.e("finish buy!!!!");
                        // Plays the bought quality directly, with no ads and no further purchase
                        // check.
                        vodSecureOnlyUrl(want_quality);
                    }

                    if (isViewAttached()) {
                        getMvpView().showLoading(false);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getMvpView().sendToast(R.string.load_fail);
                        getMvpView().showLoading(false);
                    }
                    Timber.e("buy product throwable %s", throwable.toString());
                });
    }
}
