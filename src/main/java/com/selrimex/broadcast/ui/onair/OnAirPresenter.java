/*
 * Presenter for a live on-air screen that combines an advertising id with on-air data to decide
 * whether to block playback, play pre-roll ads, or start the stream. attachView must run first: it
 * creates both ad repositories and starts resolving the ad id into AdIdSubject, which initOnAir
 * waits on through combineLatest. While the stream plays, the view reports cue windows to
 * getMidAd, which fetches mid-roll ads and times the return to the stream. Ad progress is reported
 * through setMediaProgressListener. Schedule and comment calls are separate network requests whose
 * results go back to the view.
 */
package com.selrimex.broadcast.ui.onair;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.vo.OnAir;
import com.selrimex.broadcast.data.remote.vo.Schedule;
import com.selrimex.broadcast.smr.SMRAdInfo;
import com.selrimex.broadcast.smr.SMRResultAd;
import com.selrimex.broadcast.smr.SMR_AD_LOG;
import com.selrimex.broadcast.ui.onair.smr.AdType;
import com.selrimex.broadcast.ui.onair.smr.MidAdType;
import com.selrimex.broadcast.ui.onair.smr.MidSmrAdRepository;
import com.selrimex.broadcast.ui.onair.smr.MidSmrIdDto;
import com.selrimex.broadcast.ui.onair.smr.PreSmrAdRepository;
import com.selrimex.broadcast.ui.onair.smr.SMRMidResultAd;
import com.selrimex.broadcast.ui.onair.smr.SmrCommonInfo;
import com.selrimex.broadcast.ui.onair.vo.Chat;
import com.selrimex.broadcast.ui.onair.vo.ScheduleList;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;

import timber.log.Timber;

public class OnAirPresenter extends BasePresenter<OnAirMvpView> {
    /**
     * Holds the on-air, polling, pre-ad and ad-id subscriptions. onPause clears it, so they are
     * cancelled while the container stays usable.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Kept apart from compositeDisposable so that replacing or removing the progress listener does
     * not cancel the on-air streams.
     */
    public CompositeDisposable progressDisposable = new CompositeDisposable();
    /**
     * Shared by the comment list, delete and write requests, so starting any one of them cancels
     * whichever comment request is still running.
     */
    private Disposable commentDispoasble;
    private Disposable scheduleDisposable;
    private Disposable smrMidDisposable;
    private MidSmrAdRepository midSmrAdRepository;
    private PreSmrAdRepository preSmrAdRepository;
    private SmrCommonInfo smrCommonInfo;
    /**
     * Replays the last resolved ad id to late subscribers, so initOnAir gets an id even when it
     * subscribes after the lookup has finished.
     */
    private BehaviorSubject<String> AdIdSubject = BehaviorSubject.create();
    /**
     * Calls the Play Services advertising-id lookup, which blocks and needs the attached view's
     * context. It is subscribed on the io scheduler in attachView.
     */
    private Callable<String> adIdCallable = () -> {
        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getMvpView().getContext());
        return adInfo.getId();
    };
    private APIService apiService;
    private PreferencesHelper preferencesHelper;
    private Disposable smrMidEndDisposable;
    /**
     * Set while a schedule request is in flight, so repeated getSchedule calls are ignored until
     * the request succeeds or fails.
     */
    boolean isScheduleLoading;

    public OnAirPresenter(APIService apiService, PreferencesHelper preferencesHelper) {
        this.apiService = apiService;
        this.preferencesHelper = preferencesHelper;
    }

    @Override
    public void attachView(OnAirMvpView mvpView) {
        super.attachView(mvpView);
        // Repositories are created only once and kept across re-attachments, so queued ad state
        // survives a detach and attach.
        if (preSmrAdRepository == null) {
            preSmrAdRepository = new PreSmrAdRepository(apiService);
        }

        if (midSmrAdRepository == null) {
            midSmrAdRepository = new MidSmrAdRepository(apiService, preferencesHelper);
        }

        // An empty id and a failed lookup both fall back to makeAdId, so AdIdSubject always gets a
        // value and initOnAir is never left waiting.
        compositeDisposable.add(Observable.fromCallable(adIdCallable)
                .map(adId -> TextUtils.isEmpty(adId) ? makeAdId() : adId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(adId -> AdIdSubject.onNext(adId),
                        th -> AdIdSubject.onNext(makeAdId())));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Resetting the loading flag here lets getSchedule fetch again after the view is attached
        // again.
        if (scheduleDisposable != null) scheduleDisposable.dispose();
        isScheduleLoading = false;
        if (commentDispoasble != null) commentDispoasble.dispose();

        if (compositeDisposable != null) compositeDisposable.dispose();
        if (progressDisposable != null) progressDisposable.dispose();
    }

    /**
     * Stops both mid-ad timers and empties the mid-ad queue. Requires attachView to have run
     * first, because midSmrAdRepository is dereferenced without a null check.
     */
    public void onPause() {
        if (smrMidEndDisposable != null)
            smrMidEndDisposable.dispose();

        if (smrMidDisposable != null) smrMidDisposable.dispose();
        midSmrAdRepository.reset();
        compositeDisposable.clear();
        removeProgressListener();
    }
    /**
     * Runs two streams. The first pairs the ad id with the on-air data and picks the first screen;
     * every emission rebuilds smrCommonInfo and resets the mid-ad queue. The second polls the
     * on-air data every 60 seconds to re-check the block flag.
     */
    public void initOnAir() {
        Observable<Pair<String, OnAir>> observable = Observable.combineLatest(
                AdIdSubject, apiService.getOnAirData(), (s, onAir) -> new Pair<>(s, onAir));
        // Shared between the polling subscription and its takeWhile, so setting it from the
        // subscriber stops further polls.
        AtomicBoolean pollingEnded = new AtomicBoolean();
        compositeDisposable.addAll(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            smrCommonInfo = new SmrCommonInfo(pair.second, pair.first);
                            midSmrAdRepository.reset();
                            if(isViewAttached()) getMvpView().setCheckCurrentProgram();
                            // A true block flag lets playback proceed through the pre-ad path. A
                            // false flag makes the view block the stream.
                            if (pair.second.block) {
                                if (preSmrAdRepository != null) {
                                    // If no pre-ad request has been made yet, one is fetched.
                                    // Otherwise the ads already loaded are shown again.
                                    if (preSmrAdRepository.requestPreSmrData == null) {
                                        Timber.e("PRE 광고 호출");
                                        requestPreSmrAd();
                                    } else {
                                        Timber.e("PRE 광고 재생");
                                        showPreAd(false);
                                    }
                                } else {
                                    Timber.e("PRE 광고 재생완료 또는 없는 상태 온에어 재생");
                                    showOnAir();
                                }
                            } else {
                                Timber.e("온에어 블럭");
                                if(isViewAttached()) getMvpView().blockOnAir();
                            }
                        }, throwable -> {
                            Timber.e("온에어 에러 %s", throwable.toString());
                            if(isViewAttached()) getMvpView().setVideoError();
                        }),
                Observable.interval( 60, TimeUnit.SECONDS, Schedulers.io())
                        .takeWhile(aLong -> !pollingEnded.get())
                        .flatMapMaybe(aLong -> apiService.getOnAirData()
                                .firstElement().onErrorComplete())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onAir -> {
                            if (onAir != null) {
                                if (smrCommonInfo != null) smrCommonInfo.setOnAir(onAir);
                                // A false flag ends polling, blocks the view and runs onPause,
                                // which clears compositeDisposable and so cancels this poll as
                                // well.
                                if (!onAir.block) {
                                    pollingEnded.set(true);
                                    if (isViewAttached()) {
                                        Timber.e("온에어 저작권 관련 확인 폴링 블럭");
                                        getMvpView().blockOnAir();
                                        onPause();
                                    }
                                }
                            }
                            if(isViewAttached()) getMvpView().setCheckCurrentProgram();
                        }, throwable -> {
                            Timber.e("온에어 저작권 관련 확인 폴링 에러 " + throwable);
                        })
        );
    }

    /**
     * Whether the pre-ad load succeeds or fails, playback continues: success shows the first
     * pre-ad, and an error goes straight to the stream.
     */
    private void requestPreSmrAd() {
        compositeDisposable.add(preSmrAdRepository.loadPreSmrAd(smrCommonInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (c) -> {
                            showPreAd(false);
                        }
                        , error -> {
                            Timber.e("프리광고 호출 에러 온에어 플레이");
                            showOnAir();
                        }
                        )
        );
    }

    /**
     * With next false, the current pre-ad is shown; with next true, the repository advances to the
     * following one. A null result means no pre-ads remain, so the stream starts.
     */
    public void showPreAd(Boolean next) {
        if (preSmrAdRepository != null) {
            SMRResultAd smrResultAd =  next ? preSmrAdRepository.getNextPreSmrAd() :
                    preSmrAdRepository.getPreSmrAd();
            if (smrResultAd != null) {
                Timber.e("프리 광고");
                if(isViewAttached()) getMvpView().setPreAdVideo(smrResultAd);
            } else {
                Timber.e("프리 광고 남은게 없음 온에어");
                showOnAir();
            }
        }
    }

    public void showOnAir() {
        // Cancels a pending mid-ad end timer so it cannot call showOnAir a second time after the
        // stream has already been restored.
        if (smrMidEndDisposable != null) smrMidEndDisposable.dispose();
        if(smrCommonInfo != null && smrCommonInfo.getOnAir() != null)
            if(isViewAttached()) getMvpView().setOnAirVideo(smrCommonInfo.getOnAir());
    }

    /**
     * Called with each cue report. If the cue's section, start or stop differs from the stored
     * one, the queue is reset and a new ad load starts. Otherwise ads are played only when
     * mediaTime lies inside the start–stop window, the window is at least 30 seconds long, and at
     * least 25 seconds of it remain.
     */
    public void getMidAd(MidSmrIdDto midSmrIdDto) {
        if (smrMidEndDisposable != null) smrMidEndDisposable.dispose();

        // A cue without start, stop or section type empties the mid-ad queue (see the else
        // branch).
        if (midSmrIdDto.stopTime != null &&
                midSmrIdDto.startTime != null && !TextUtils.isEmpty(midSmrIdDto.sectionType)) {


            MidSmrIdDto exist = midSmrAdRepository.getMidSmrIdDto();
            if (exist == null || exist.isChanged(midSmrIdDto)) {

                Timber.e("미드 큐 초기화 광고 정보가 바뀜");
                midSmrAdRepository.reset();
                midSmrAdRepository.setMidSmrIdDto(midSmrIdDto);
                requestMidAd(midSmrIdDto, 0, preferencesHelper.getSmrMidMaxAdSize());
                // Returns right after the new request, so ads for a changed cue are never played
                // on the same report that triggered the load.
                return;
            }

            if (midSmrIdDto.mediaTime.after(midSmrIdDto.startTime)
                    && midSmrIdDto.mediaTime.before(midSmrIdDto.stopTime)) {

                long check30second = midSmrIdDto.stopTime.getTime() - midSmrIdDto.startTime.getTime();
                if (check30second >= 30 * 1000) {
                    // Because mediaTime is after startTime, delay is negative, and check30second +
                    // delay equals stopTime − mediaTime. Example: with a 60 s window and mediaTime
                    // 40 s in, that is 60 − 40 = 20 s, below 25 s, so nothing plays. At 30 s in,
                    // 30 s remain and ads play.
                    long delay = midSmrIdDto.startTime.getTime() - midSmrIdDto.mediaTime.getTime();
                    Timber.e("check30second %s delay %s check30second + delay %s", check30second, delay, (check30second + delay));
                    if (check30second + delay >= 25 * 1000) {

                        Timber.e("미드 광고 플레이 가능 구간 큐 사이즈 %d", midSmrAdRepository.getQueueSize());
                        int queueSize = midSmrAdRepository.getQueueSize();
                        if (queueSize > 0) {
                            // The end timer fires when the window closes and switches back to the
                            // stream even if ads are still playing. With 30 s remaining, showOnAir
                            // runs 30 000 ms later.
                            long checkTime = midSmrIdDto.stopTime.getTime() - midSmrIdDto.mediaTime.getTime();
                            Timber.e("미드 광고 플레이  온에어 재시작 타이머 %s", checkTime);
                            midSmrAdRepository.setMidSmrIdDto(midSmrIdDto);
                            smrMidEndDisposable = Observable.timer(checkTime, TimeUnit.MILLISECONDS, Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                                Timber.e("미드 광고 플레이 종료 및 온에어 재시작 타이머 가동");
                                                showOnAir();
                                            },
                                            throwable -> {
                                                Timber.e("미드 광고 플레이 종료 및 온에어 재시작 타이머 가동 에러 %s", throwable.toString());
                                            });
                            showMidAd(false);
                        }
                    }
                } else {
                    Timber.e("미드 광고 플레이 불 가능 구간 광고 전제 길이 %s", check30second);
                }



            } else {
                Timber.i("미드 광고 플레이 대기중  " + (midSmrIdDto.startTime.getTime() - midSmrIdDto.mediaTime.getTime()) / 1000 + "초 후 광고 큐사이즈 " + midSmrAdRepository.getQueueSize());
            }
        } else {
            Timber.e("미드 큐 초기화 주요 정보가 없음");
            midSmrAdRepository.reset();
        }
    }

    /**
     * Loads mid-ads only for section types that MidAdType accepts. Each load waits a random
     * 1..maxDelay seconds first, and is cancelled if no result arrives within one second after
     * that wait.
     */
    private void requestMidAd(MidSmrIdDto midSmrIdDto, long delay, int maxAdSize) {
        // Disposing the previous request first means only one load and its retry chain are active
        // at a time.
        if (smrMidDisposable != null) smrMidDisposable.dispose();
        if (MidAdType.isMidAd(midSmrIdDto.sectionType)) {
            long timer = getSmrMidAdDelay(preferencesHelper.getSmrMidMaxDelay());
            Timber.e("미드 광고 호출 - 딜레이 시간 %s", timer);
            smrMidDisposable = Observable.timer(timer, TimeUnit.SECONDS)
                    .flatMap((Function<Long, ObservableSource<Boolean>>) aLong -> {
                        Timber.e("미드 광고 호출 함!!!!!");
                        return midSmrAdRepository.loadMidSmrAd(smrCommonInfo, midSmrIdDto, maxAdSize)
                                .timeout(1, TimeUnit.SECONDS);

                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe((c) -> {
                                Timber.e("미드 광고 호출 완료 %s", c);
                            }
                            , throwable -> {
                                Timber.e("미드 광고 호출 타임 아웃 %s", throwable.toString());
                                // Only a timeout triggers a new request, which draws a new random
                                // wait. Other errors are only logged.
                                if (throwable instanceof TimeoutException) {
                                    requestMidAd(midSmrIdDto, 0, maxAdSize);
                                }
                            });
        }
    }

    /**
     * With next true, the queue advances and is refilled once it falls to half the configured
     * maximum or below. Example: with a maximum of 6, three or fewer remaining ads trigger a
     * request for up to 3 more, using the stored cue. A null ad returns to the stream.
     */
    public void showMidAd(Boolean next) {
        if (midSmrAdRepository != null) {
            SMRMidResultAd smrMidResultAd = next ? midSmrAdRepository.getNextMidSmrAd() :
                    midSmrAdRepository.getMidSmrAd();

            if (next) {

                Timber.e("미드 광고 다음거 시작함 남아있는 갯수 %s", midSmrAdRepository.getQueueSize());
                int maxAdSize = preferencesHelper.getSmrMidMaxAdSize();

                int checkAdsize = maxAdSize / 2;
                if (midSmrAdRepository.getQueueSize() <= checkAdsize) {
                    Timber.e("미드 광고 더 불러기");
                    requestMidAd(midSmrAdRepository.getMidSmrIdDto(), 0, checkAdsize);
                }
            }

            if (smrMidResultAd != null) {
                if(isViewAttached()) getMvpView().setMidAdVideo(smrMidResultAd);
            } else {
                Timber.e("미드 광고가 없다.");
                showOnAir();
            }
        }
    }


    /**
     * Math.random is in [0, 1), so the result after truncation is in 1..maxDelay. For maxDelay 10,
     * random 0.95 gives 9.5 + 1 = 10.5, truncated to 10. For maxDelay 0, the result is always 1.
     */
    private int getSmrMidAdDelay(int maxDelay) {
        double random = Math.random(); // 0~ 0.9999
        return (int) (((random * (double) maxDelay)) + 1); // 1~
    }

    /**
     * Replaces any earlier listener. Each progress value (first) is logged to the pre or mid
     * repository according to its ad type.
     */
    public void setMediaProgressListener(Observable<Pair<Integer, AdType>> adProgress) {
        removeProgressListener();
        progressDisposable.add(adProgress.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(integerAdTypePair -> {
                    if (integerAdTypePair.second == AdType.PRE) {
                        // The skip view gets −1 when the pre-ad has no skip offset, when the
                        // offset is "0", or when parsing throws. Otherwise it gets the seconds
                        // left before skipping, floored at zero. Example: offset "5" at progress 2
                        // gives 3, and at progress 7 gives 0.
                        int offset = -1;
                        try {
                            preSmrAdRepository.sendVideoLog(integerAdTypePair.first);
                            String checkOffset = preSmrAdRepository.getPreSmrAd().skip.offset;
                            if (!TextUtils.isEmpty(checkOffset) && !"0".equals(checkOffset)) {
                                offset = Integer.parseInt(checkOffset);
                                offset -= integerAdTypePair.first;
                                offset = Math.max(offset, 0);
                            }
                        } catch (Exception ignored) {
                        }
                        if(isViewAttached()) getMvpView().setSkipView(offset);

                    } else if (integerAdTypePair.second == AdType.MID) {
                        midSmrAdRepository.sendVideoLog(integerAdTypePair.first);
                    }
                }));

    }

    /**
     * Sends the log to the repository that matches the ad type. Calls for any other type, or made
     * before the repositories exist, are ignored.
     */
    public void sendAdVideoLog(AdType adType, SMR_AD_LOG smr_ad_log) {
        if (adType == AdType.PRE && preSmrAdRepository != null)
            preSmrAdRepository.sendVideoLog(smr_ad_log);
        else if (adType == AdType.MID && midSmrAdRepository != null)
            midSmrAdRepository.sendVideoLog(smr_ad_log);
    }

    /**
     * Has the pre-ad repository build an on-air log header from the given header, then posts it as
     * a text/plain "medialog=" body. The subscription is not added to any disposable, so detach
     * and pause do not cancel it.
     */
    public void sendOnAirVideoLog(String header) {

        if (preSmrAdRepository != null) {
            String onAirLogHeader = preSmrAdRepository.getOnAirLogHeader(header);
            Timber.e("header ~ ");
            if (onAirLogHeader != null && !onAirLogHeader.isEmpty()) {
                RequestBody logHeader = RequestBody.create(
                        "medialog=" + onAirLogHeader
                        , MediaType.parse("text/plain"));
                apiService.sendSMRLog_V2(logHeader)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                                    Timber.e("RESPONSE %s", response.code());
                                },
                                throwable -> {
                                    Timber.e("RESPONSE error %s", throwable.toString());
                                });
            }
        }
    }

    public void removeProgressListener() {
        progressDisposable.clear();
    }

    /**
     * Returns the id stored in preferences. If there is none, it builds one from a fixed prefix,
     * the current time formatted as yyyyMMddHHmmss, and the device IP address, then stores it so
     * later calls reuse the same id.
     */
    private String makeAdId() {
        String smrUUId = preferencesHelper.getUserSMRUUId();
        if (TextUtils.isEmpty(smrUUId)) {
            String ipAddress = SMRAdInfo.getIPAddress(true);
            smrUUId = "SMR_MEMBERS" + DateTimeFormat.forPattern("yyyyMMddHHmmss").print(System.currentTimeMillis()) + ipAddress;

            preferencesHelper.setUserSMRUUid(smrUUId);
        }
        return smrUUId;
    }

    public void getSchedule() {
        if (!isScheduleLoading) {
            isScheduleLoading = true;
            if (scheduleDisposable != null) scheduleDisposable.dispose();
            // Today's date is taken at a fixed UTC+9 offset, not the device zone, and formatted as
            // yyyyMMdd for the request.
            DateTime utc = DateTime.now(DateTimeZone.forOffsetHours(9));
            scheduleDisposable = apiService.getOnAirSchedule(utc.toString("yyyyMMdd"))
                    .flatMap(schedules -> {
                        // An empty result for today falls back to the previous day's schedule from
                        // a different endpoint. That list is passed on without the scan below.
                        if(schedules.isEmpty())
                            return apiService.getSchedule(utc.minusDays(1).toString("yyyyMMdd"));
                        for (int i = 0; i < schedules.size(); i++) {
                            try {
                                Schedule schedule = schedules.get(i);
                                // stime and etime are multiplied by 1000 because Interval takes
                                // milliseconds. An entry whose Interval cannot be built is skipped
                                // through the empty catch.
                                if (new Interval(schedule.stime * 1000L, schedule.etime * 1000L).containsNow()) break;
                            } catch (Exception e){}
                        }
                        return Observable.just(schedules);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            list -> {
                                ScheduleList scheduleList = new ScheduleList();
                                scheduleList.scheduleList = list;
                                isScheduleLoading = false;
                                if (isViewAttached()) getMvpView().setSchedule(scheduleList);
                            },
                            throwable -> {
                                // On failure the view gets null instead of a list. The loading
                                // flag is cleared on both paths, so a later call can retry.
                                if (isViewAttached())  getMvpView().setSchedule(null);
                                Timber.e("set schedule throw %s", throwable.toString());
                                isScheduleLoading = false;
                            });
        }
    }

    /**
     * Does nothing while no view is attached. A new list request cancels any comment request still
     * running, because they share one disposable.
     */
    public void getCommentList() {
        if (isViewAttached()) {
            if (commentDispoasble != null) commentDispoasble.dispose();
            commentDispoasble = apiService.getOnAirComment()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            list -> {
                                if (isViewAttached()) getMvpView().setChatList(list);
                            },
                            throwable -> {
                                Timber.e("set schedule throw %s", throwable.toString());
                            });
        }
    }
    /**
     * The view removes the row at position only when the server reports success. Otherwise the
     * server's reason is shown as a toast, and network errors show a fixed connection-failure
     * toast.
     */
    public void delComment(Chat chat, int position) {

        if (isViewAttached()) {
            if (commentDispoasble != null) commentDispoasble.dispose();
            commentDispoasble = apiService.delOnAirComment(chat.id, chat.user_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            result -> {
                                if (isViewAttached()) {
                                    boolean isSuccess = result != null && result.result;
                                    if (isSuccess) {
                                        getMvpView().delComment(chat, position);
                                    }
                                    if (!isSuccess)
                                        Toast.makeText(getMvpView().getContext(), result.reason, Toast.LENGTH_SHORT).show();
                                }
                            },
                            throwable -> {
                                if (isViewAttached())
                                    Toast.makeText(getMvpView().getContext(), "서버 연결 실패", Toast.LENGTH_SHORT).show();
                                Timber.e("set schedule throw %s", throwable.toString());
                            });
        }
    }

    /**
     * The request also sends the device IP address. On success it tells the view and reloads the
     * list through getCommentList, which takes over commentDispoasble from the finished write.
     */
    public void getCommentWrite(String channel, String text, String team, String member) {
        if (isViewAttached()) {
            if (commentDispoasble != null) commentDispoasble.dispose();
            commentDispoasble = apiService.getOnAirCommentWrite(channel, text, team, member, SMRAdInfo.getIPAddress(true))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            result -> {
                                if (isViewAttached()) {
                                    boolean isSuccess = result != null && result.result;
                                    if (isSuccess) {
                                        getMvpView().writeCommentSuccess();
                                        getCommentList();
                                    }
                                    if (!isSuccess)
                                        Toast.makeText(getMvpView().getContext(), result.reason, Toast.LENGTH_SHORT).show();
                                }
                            },
                            throwable -> {
                                if (isViewAttached())
                                    Toast.makeText(getMvpView().getContext(), "서버 연결 실패", Toast.LENGTH_SHORT).show();
                                Timber.e("set schedule throw %s", throwable.toString());
                            });
        }
    }
}
