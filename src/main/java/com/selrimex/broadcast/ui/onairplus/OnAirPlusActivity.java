/*
 * Plays a channel's stream at the top of the screen, with ads shown first, and a channel and
 * schedule list below it. In onResume the activity checks login, starts the network watch and the
 * orientation sensor, and loadContent asks OnAirPlusPresenter for the channel list. setContent
 * fills the adapter and posts onAirChecker for when the current schedule entry ends; onAirChecker
 * drops the player and requests schedule and VOD data. Playback runs as a sequence indexed by
 * currentAd: setPlayUrl starts it at 0, and the callbacks showNextAd or showContentVideo give a
 * URI to play() before createPlayers builds an ExoPlayer. isAdPlaying, currentAd and
 * resumePosition link these steps; player state changes drive ad logging, the move to the next
 * item and a progress tick, while touch gestures set brightness or volume.
 */
package com.selrimex.broadcast.ui.onairplus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrimex.broadcast.MainApplication;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.OnAirPlusChannel;
import com.selrimex.broadcast.data.remote.vo.OnAirPlusSchedule;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.exoplayer.ExoPlayerMediaSourceBuilder;
import com.selrimex.broadcast.exoplayer.WindowListener;
import com.selrimex.broadcast.smr.SMRResultAd;
import com.selrimex.broadcast.smr.SMR_AD_LOG;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.joda.time.Interval;

import timber.log.Timber;

import static com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL;
import static com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT;

/**
 * Acts as the presenter's view through OnAirPlusMvpView and as its own ExoPlayer listener, so
 * every state change of the player it creates comes back to onPlayerStateChanged and onPlayerError
 * here.
 */
public class OnAirPlusActivity extends BaseActivity implements WindowListener, Player.EventListener, OnAirPlusMvpView {


    /**
     * Extra read by loadContent; it is used only when the presenter holds an empty item list.
     */
    public static final String INTENT_CHANNEL_ID = "intent_channel_id";
    /**
     * Created and attached in onViewReady and detached in onDestroy; the callbacks below assume it
     * is non-null from onViewReady on.
     */
    OnAirPlusPresenter presenter;
    /**
     * Padding applied on all four sides of grid items whose view type is 2.
     */
    @BindDimen(R.dimen.program_detail_space)
    int program_detail_space;
    /**
     * A value of 1 gives a single-column linear list; any other value gives a two-column grid with
     * full-width rows for view type 1.
     */
    @BindInt(R.integer.section_raw)
    int raw_size;

    /**
     * Keeps the display awake while content plays. onPlayerStateChanged turns it on at READY with
     * playWhenReady, and the ENDED state and onPlayerError turn it off.
     */
    @Override
    public void setWindow(boolean isKeepScreenOn) {
        if (isKeepScreenOn)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP makes a launch reuse an instance already on top, so the new
     * channel arrives through onNewIntent rather than a second activity.
     */
    public static Intent intent(Context context, String channel_id) {
        Intent intent = new Intent(context, OnAirPlusActivity.class);
        intent.putExtra(INTENT_CHANNEL_ID, channel_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @BindView(R.id.content_recyclerView) RecyclerView recyclerView;
    @BindView(R.id.appbar) AppBarLayout appbar;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.player_view) PlayerView playerView;
    @BindView(R.id.video_progress) View video_progress;
    /**
     * Used only by the volume gesture, always on STREAM_MUSIC.
     */
    protected AudioManager mAudioManager;

    @BindView(R.id.ad_time) TextView tvAdTime;
    @BindView(R.id.ad_info) TextView tvInfo;
    @BindView(R.id.tv_block) TextView tvBlock;
    @BindView(R.id.exo_progress) DefaultTimeBar timeBar;
    /**
     * True from showNextAd until showContentVideo or blockPlayer. It decides between ad logs and
     * content logs, the tick delay and what ENDED does, and it hides the lock icon while an ad
     * plays.
     */
    boolean isAdPlaying;
    @BindView(R.id.constrain) ConstraintLayout constrain;

    /**
     * Setup order matters: the presenter needs preferencesHelper, and requestLayout must run
     * before the touch listener because it fills mScreenWidth and mScreenHeight, which the gesture
     * math divides by.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        // A drag callback returning false stops the app bar from being collapsed by dragging on
        // it, so vertical swipes over the player stay with the gesture code.
        if (appbar.getLayoutParams() != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
            AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });

            layoutParams.setBehavior(behavior);
        }

        preferencesHelper = PreferencesHelper.getInstance(getApplicationContext());
        presenter = new OnAirPlusPresenter(Retrofit2Client.getInstance().getApiService(), preferencesHelper);
        presenter.attachView(this);

        requestLayout();
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // Returning true consumes the event. With no URI set, every touch is swallowed, so the
        // controller never opens over an empty player.
        playerView.setOnTouchListener((v, event) -> {
            if (!isSetVideo())
                return true;
            // In lock mode a touch only flashes the lock icon. Clearing mLockHandler first
            // restarts the 3-second hide timer on each touch instead of stacking timers.
            if (isScreenLock) {
                ivLockScreen.setVisibility(View.VISIBLE);
                mLockHandler.removeCallbacksAndMessages(null);
                mLockHandler.postDelayed(() -> {
                    if (!isFinishing()) {
                        ivLockScreen.setVisibility(View.GONE);
                    }

                }, 3000);
                return true;
            }
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                // The gesture origin is recorded and every mode flag is cleared, so each new touch
                // chooses its mode again. Returning true here is what makes later MOVE and UP
                // events arrive.
                case MotionEvent.ACTION_DOWN:
                    mTouchingProgressBar = true;

                    mDownX = x;
                    mDownY = y;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mChangeBrightness = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);


                    // A mode is chosen only once per gesture, on the first move that passes
                    // THRESHOLD (80 px) on either axis; after that the same mode keeps running
                    // until the finger lifts.
                    if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                        if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                            playerView.hideController();

                            // 如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理
                            if (absDeltaX < THRESHOLD && mDownY >= THRESHOLD) {
                                if (mDownX < mScreenWidth * 0.5f) {// 左侧改变亮度
                                    mChangeBrightness = true;
                                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                                    // A negative window brightness means the window follows the
                                    // system setting, so the start value is read from the system
                                    // on its 0–255 scale. Otherwise the window's 0–1 value is
                                    // scaled to match it.
                                    if (lp.screenBrightness < 0) {
                                        try {
                                            mGestureDownBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                        } catch (Settings.SettingNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        mGestureDownBrightness = lp.screenBrightness * 255;
                                    }


                                } else {// 右侧改变声音
                                    mChangeVolume = true;
                                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                            }
                        }
                    }
                    // Y is negated so an upward swipe, which has negative deltaY, raises the
                    // volume, and a swipe of one third of the screen height spans the full range.
                    // Example: max 15, height 1920, start 5, up 320 px gives deltaV =
                    // 15*320*3/1920 = 7.5, cut to 7; volumePercent = 5*100/15 (int, 33) +
                    // 320*300/1920 (50) = 83.
                    if (mChangeVolume) {
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int deltaV = (int) (max * deltaY * 3 / mScreenHeight);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                        int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
                        showVolumeDialog(-deltaY, volumePercent);
                    }
                    // Brightness uses the same one-third-of-height scale on 0–255, clamped into
                    // 0.01..1 so the window never gets a negative value. Example: height 1920,
                    // start 128, up 160 px gives deltaV = 63.75, cut to 63; (128+63)/255 ≈ 0.749;
                    // percent = 50.2 + 25 = 75.
                    if (mChangeBrightness) {
                        deltaY = -deltaY;
                        int deltaV = (int) (255 * deltaY * 3 / mScreenHeight);
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        if (((mGestureDownBrightness + deltaV) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                            params.screenBrightness = 1;
                        } else if (((mGestureDownBrightness + deltaV) / 255) <= 0) {
                            params.screenBrightness = 0.01f;
                        } else {
                            params.screenBrightness = (mGestureDownBrightness + deltaV) / 255;
                        }
                        getWindow().setAttributes(params);
                        int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
                        showBrightnessDialog(brightnessPercent);
                    }
                    break;
                // Both dialogs close on lift. A touch that never became a gesture is passed on as
                // a click on the player view. The final false lets MOVE and UP also reach the
                // view's own handling.
                case MotionEvent.ACTION_UP:
                    mTouchingProgressBar = false;

                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                        playerView.performClick();
                    }
                    break;
            }


            return false;
        });
        // Holds the URI that play() sets; isSetVideo and createPlayers both depend on it.
        mediaSourceBuilder = new ExoPlayerMediaSourceBuilder(getApplicationContext());
        // While system auto-rotate is on and an orientation was forced by the orient button, this
        // gives control back to the sensor once the device physically matches the current
        // configuration. In landscape that means strictly between 80–100 or 260–280 degrees; in
        // portrait, strictly between 0–10 or 350–360. With auto-rotate off, the current
        // orientation is locked.
        orientationEventListener = new OrientationEventListener(getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                int screenMode = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                if (screenMode == 1) {// 开启了自动旋转
                    int original = getResources().getConfiguration().orientation;
                    boolean autoRotateOn = (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    if (original == Configuration.ORIENTATION_LANDSCAPE) {
                        if (((orientation < 100) && (orientation > 80)) || ((orientation < 280) && (orientation > 260))) {
                            if (!autoRotateOn) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                        }

                    } else if (original == Configuration.ORIENTATION_PORTRAIT) {
                        if (((orientation > 0) && (orientation < 10)) || ((orientation > 350) && (orientation < 360)))

                            if (!autoRotateOn) {

                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                    }
                } else {
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LOCKED)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                }
            }
        };



        if (raw_size == 1) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            // View type 1 takes both columns of the two-column grid; every other type, including
            // positions read before an adapter exists, takes one column.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemViewType(position) == 1) {
                        return gridLayoutManager.getSpanCount();
                    } else {

                        return 1;
                    }
                }

            });
            // Only view type 2 items get padding, and only once an adapter is attached.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        if (gridLayoutManager.getItemViewType(view) == 2) {
                            outRect.left = program_detail_space;
                            outRect.top = program_detail_space;
                            outRect.right = program_detail_space;
                            outRect.bottom = program_detail_space;
                        }
                    }
                }
            });
        }



        recyclerView.setHasFixedSize(true);
    }

    /**
     * A reused instance resets its per-channel state here: the new intent is stored so loadContent
     * reads the new channel id, the resume position and lock are cleared, a fresh source builder
     * drops the old URI, and the adapter is removed so setContent builds a new one. onResume then
     * reloads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        clearResumePosition();
        isScreenLock = false;
        boolean isLock = false;
        // isLock is always false here, so this resets the icon to ic_lock in step with
        // isScreenLock.
        ivLockScreen.setImageResource(isLock ? R.drawable.ic_unlock : R.drawable.ic_lock);
        mediaSourceBuilder = new ExoPlayerMediaSourceBuilder(getApplicationContext());
        airPlusRecyclerViewAdapter = null;
        recyclerView.setAdapter(null);
        appbar.setExpanded(true);
    }

    /**
     * The intent's channel id goes to the presenter only when itemList exists and is empty, which
     * keeps a channel picked from the list once items are loaded; with a null itemList the step is
     * skipped. The channel list is requested in every case.
     */
    void loadContent() {
        if (presenter.itemList != null && presenter.itemList.isEmpty()) {
            presenter.setChannelId("", getIntent().getStringExtra(INTENT_CHANNEL_ID));
        }
        presenter.getOnAirPlusChannelList();

    }

    /**
     * Re-applies the full-screen or 16:9 layout for the new orientation and refreshes the screen
     * size the gestures divide by.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    /**
     * Without a login the activity shows a toast and finishes, and returns before starting the
     * network watch, the sensor or any loading.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (!LoginUser.getInstance().isLogin()) {
            Toast.makeText(getApplicationContext(), "로그인이 필요한 메뉴 입니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setNetworkCheck();
        if (orientationEventListener != null && orientationEventListener.canDetectOrientation())
            orientationEventListener.enable();
        loadContent();
    }

    /**
     * releasePlayers saves the position before the player is freed. The network subscription and
     * the sensor stop, and connectivity is cleared, so the mobile-network checks are skipped until
     * the next emission after resume.
     */
    @Override
    public void onPause() {


        super.onPause();

        Timber.e("life cycle onPause ");
        releasePlayers();
        if (networkDisposable != null)
            networkDisposable.dispose();
        if (orientationEventListener != null)
            orientationEventListener.disable();
        connectivity = null;
    }

    /**
     * With onAirHandler set to null, the schedule posts in setContent, playButton, the channel
     * click and onAirChecker all skip their work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
        onAirHandler = null;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_on_air_plus;
    }


    /**
     * A video counts as set once play() has given the source builder a non-null URI.
     */
    public boolean isSetVideo() {
        if (mediaSourceBuilder != null && mediaSourceBuilder.getUri() != null) {
            return true;
        } else
            return false;
    }


    /**
     * Can be called with no player. It removes a pending onAirChecker, stores the current position
     * in resumePosition before release, and hides the SurfaceView until createPlayers shows it
     * again.
     */
    private void releasePlayers() {

        if (video_progress.isShown()) {
            video_progress.setVisibility(View.GONE);
        }

        if (onAirHandler != null)
            onAirHandler.removeCallbacks(onAirChecker);
        if (player != null) {
            updateResumePosition();
            player.release();
            View videoSurfaceView = playerView.getVideoSurfaceView();
            if (videoSurfaceView instanceof SurfaceView) {
                videoSurfaceView.setVisibility(View.INVISIBLE);
            }
            player = null;
        }
    }

    /**
     * Stops playback and replaces the player and the ad labels with the block message. isAdPlaying
     * is cleared so later state handling treats what follows as content.
     */
    @Override
    public void blockPlayer() {
        Timber.e("check !! blockOnAir");
        isAdPlaying = false;
        releasePlayers();
        playerView.setVisibility(View.INVISIBLE);
        tvAdTime.setVisibility(View.GONE);
        tvInfo.setVisibility(View.GONE);
        tvBlock.setVisibility(View.VISIBLE);
        tvBlock.setOnClickListener(v -> {


        });
    }

    /**
     * Needs a URI from play() first, or it returns without a player. Any older player is released,
     * and the resize mode follows the orientation: FIT in landscape, FILL in portrait.
     */
    private void createPlayers() {

        if (!isSetVideo()) {
            Timber.e("return url null");
            return;
        }


        if (player != null)
            player.release();
        player = null;

        View videoSurfaceView = playerView.getVideoSurfaceView();
        if (videoSurfaceView instanceof SurfaceView) {
            videoSurfaceView.setVisibility(View.VISIBLE);
        }


        if (playerView != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playerView.setResizeMode(RESIZE_MODE_FIT);
            } else {
                playerView.setResizeMode(RESIZE_MODE_FILL);
            }
        }


        if (mHandler == null)
            mHandler = new Handler();

        // Drops any pending progress tick from the previous player before a new one may start.
        mHandler.removeCallbacksAndMessages(null);

        // The player is not built when the user preference does not allow mobile data and the last
        // known network is MOBILE or WIMAX; player stays null and playButton sees IDLE.
        if (!preferencesHelper.getMobileSetting() && connectivity != null && (TextUtils.equals("MOBILE", connectivity.typeName()) || TextUtils.equals("WIMAX", connectivity.typeName()))) {
            Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        player = createFullPlayer();


        playerView.setPlayer(player);


        // The lock icon appears together with the controller only while content is set to play.
        // mLockHandler is cleared so the hide timer from a touch in lock mode does not hide it
        // again.
        playerView.setControllerVisibilityListener(visibility -> {

            mLockHandler.removeCallbacksAndMessages(null);
            if (visibility == View.VISIBLE) {
                if (!isAdPlaying && player != null && player.getPlayWhenReady())
                    ivLockScreen.setVisibility(View.VISIBLE);
            } else {
                ivLockScreen.setVisibility(View.GONE);
            }
        });


    }


    /**
     * Builds a player with adaptive track selection and the application's renderers. It seeks to
     * resumePosition before prepare and passes resetPosition only when that is TIME_UNSET, so a
     * stored position survives; otherwise the player starts at its default position.
     */
    private SimpleExoPlayer createFullPlayer() {
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, videoTrackSelectionFactory);
        DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(this);
        trackSelector.setParameters(builder.build());

        RenderersFactory renderersFactory = ((MainApplication) getApplication())
                .buildRenderersFactory();
        DefaultLoadControl loadControl = new DefaultLoadControl();
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).
                setLoadControl(loadControl).build();

        if (!preferencesHelper.getMobileSetting() && connectivity != null && (TextUtils.equals("MOBILE", connectivity.typeName()) || TextUtils.equals("WIMAX", connectivity.typeName()))) {
            player.setPlayWhenReady(false);

        } else {
            player.setPlayWhenReady(true);
        }
        player.seekTo(resumePosition);
        player.prepare(mediaSourceBuilder.getMediaSource(), resumePosition == C.TIME_UNSET, false);
        // A new player ends any pending retry, so position discontinuities stop updating
        // resumePosition.
        needRetrySource = false;
        player.addListener(this);
        return player;
    }


    /**
     * Landscape makes the player fill the screen: the app bar and container match the parent, the
     * list and toolbar are hidden, ratio "0:0" removes the aspect constraint, and FIT letterboxes.
     * Portrait restores the list and toolbar with height derived from width at 16:9 and FILL.
     * Screen size is read last, for the gestures.
     */
    private void requestLayout() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUI();
            orient.setImageResource(R.drawable.ic_screen_return);
            ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;
            ((LinearLayout.LayoutParams) constrain.getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;
            recyclerView.setVisibility(View.GONE);
            appbar.setExpanded(true);
            toolbar.setVisibility(View.GONE);
            ConstraintSet set = new ConstraintSet();
            set.clone(constrain);
            set.setDimensionRatio(R.id.player_view, "0:0");
            set.applyTo(constrain);
            if (playerView != null)
                playerView.setResizeMode(RESIZE_MODE_FIT);
        } else {
            showSystemUI();
            orient.setImageResource(R.drawable.ic_screen_full);
            ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams) constrain.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            recyclerView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            ConstraintSet set = new ConstraintSet();
            set.clone(constrain);
            set.setDimensionRatio(R.id.player_view, "H,16:9");
            set.applyTo(constrain);
            if (playerView != null)
                playerView.setResizeMode(RESIZE_MODE_FILL);
        }


        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

    }

    private void hideSystemUI() {


        // Only landscape becomes immersive; from portrait, including the call from
        // onWindowFocusChanged, the flags stay as they are.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;

            // Sticky immersive mode lets system bars shown by a swipe hide again by themselves.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiFlags = uiFlags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }
    }


    private void showSystemUI() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after dialogs and other windows, and the full-screen flags are set again
        // then.
        if (hasFocus) {
            hideSystemUI();
        }
    }


    /**
     * A negative position is stored as 0. If reading the position throws, TIME_UNSET is stored, so
     * the next prepare starts from the default position.
     */
    private void updateResumePosition() {
        try {
            resumePosition = Math.max(0, player.getCurrentPosition());
        } catch (Exception e) {
            resumePosition = C.TIME_UNSET;
        }
    }

    private void clearResumePosition() {
        resumePosition = C.TIME_UNSET;
    }

    /**
     * Runs only while the player is set to play. Each tick logs an ad MID_POINT with whole seconds
     * or sends content progress, then posts itself again unless the player is idle or ended. A
     * paused player gets no new tick.
     */
    private void updateProgressBar() {
        if (player != null && player.getPlayWhenReady()) {
            long duration = player == null ? 0 : player.getDuration();
            long position = player == null ? 0 : player.getCurrentPosition();


            if (isAdPlaying) {
                int cureent = (int) (position / 1000);
                presenter.sendAdLog(cureent, SMR_AD_LOG.MID_POINT, currentAd);
            } else {
                presenter.sendUrl(null, position, duration);
            }
            long bufferedPosition = player != null ? player.getBufferedPosition() : 0;
            mHandler.removeCallbacks(updateProgressAction);
            int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
            if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                long delayMs;

                if (!isAdPlaying && player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                    // Content ticks land just after each whole second. Position 12,350 gives 650
                    // ms; 12,900 gives 100, which is under 200, so the delay becomes 1,100 ms
                    // instead of a double tick.
                    delayMs = 1000 - (position % 1000);
                    if (delayMs < 200) {
                        delayMs += 1000;
                    }
                } else {
                    delayMs = 1000;
                }
                mHandler.postDelayed(updateProgressAction, delayMs);
            }
        }
    }


    private ExoPlayerMediaSourceBuilder mediaSourceBuilder;
    private SimpleExoPlayer player;

    /**
     * mHandler is created in createPlayers and carries the progress tick. onAirHandler carries
     * onAirChecker and is set to null in onDestroy.
     */
    private Handler mHandler, onAirHandler = new Handler();
    /**
     * Milliseconds into the current item; TIME_UNSET means start from the player's default
     * position.
     */
    private long resumePosition;
    /**
     * Set by onPlayerError and cleared when createFullPlayer builds a new player.
     */
    private boolean needRetrySource;

    @BindView(R.id.iv_lock_screen) ImageView ivLockScreen;
    @Nullable
    @BindView(R.id.orient) ImageButton orient;
    OnAirPlusRecyclerViewAdapter airPlusRecyclerViewAdapter;

    /**
     * Carries only the delayed hide of the lock icon, so removeCallbacksAndMessages on it affects
     * nothing else.
     */
    private Handler mLockHandler = new Handler();


    /**
     * A single stored Runnable lets removeCallbacks find the tick posted earlier.
     */
    private final Runnable updateProgressAction = this::updateProgressBar;


    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * Buffering shows the spinner and turns lock mode off. READY with playWhenReady keeps the
     * screen on and logs an ad START or content start. IDLE turns the lock off. ENDED ends an ad
     * with COMPLETE and moves on, while content logs "4/4", rewinds and pauses. updateProgressBar
     * then starts or stops the tick.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Timber.e("playWhenReady %s playbackState %s ", playWhenReady, playbackState);

        int resource = R.drawable.ic_unlock;
        if (playbackState == Player.STATE_BUFFERING && playWhenReady) {
            video_progress.setVisibility(View.VISIBLE);
            isScreenLock = false;
            ivLockScreen.setImageResource(isScreenLock ? resource : R.drawable.ic_lock);
        } else {
            video_progress.setVisibility(View.GONE);
        }
        if (playbackState == Player.STATE_READY) {
            if (playWhenReady) {
                setWindow(true);
                if (isAdPlaying) {
                    presenter.sendAdLog(0, SMR_AD_LOG.START, currentAd);
                } else
                    presenter.sendUrl("0", 0, 0);

            }

        } else if (playbackState == Player.STATE_IDLE)
        {
            isScreenLock = false;
            ivLockScreen.setImageResource(isScreenLock ? resource : R.drawable.ic_lock);
        } else if (playbackState == Player.STATE_ENDED) {
            setWindow(false);
            isScreenLock = false;
            ivLockScreen.setImageResource(isScreenLock ? resource : R.drawable.ic_lock);
            if (isAdPlaying) {
                presenter.sendAdLog(0, SMR_AD_LOG.COMPLETE, currentAd);
                nextVideo();
            } else {

                presenter.sendUrl("4/4", 0, 0);
                player.seekTo(0);
                player.setPlayWhenReady(false);
            }


        }
        updateProgressBar();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // A player in error reports IDLE, which makes playButton run the schedule check again
        // instead of resuming.
        needRetrySource = true;
        // Falling behind a live window keeps no position: the player is rebuilt at its default
        // position. Other errors only record where playback stopped.
        if (isBehindLiveWindow(error)) {
            Timber.e("isBehindLiveWindow " + error);
            clearResumePosition();
            createPlayers();
        } else {
            Timber.e("isBehindLiveWindow2 " + error);
            updateResumePosition();
        }
        setWindow(false);

    }

    /**
     * Keeps resumePosition current while a retry is pending.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        if (needRetrySource) {
            // keep the resume position current while a retry is pending
            updateResumePosition();
        }
    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Only source errors qualify, and the whole cause chain is searched, so a
     * BehindLiveWindowException wrapped at any depth counts.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    PreferencesHelper preferencesHelper;
    /**
     * The last CONNECTED network from setNetworkCheck. It is null before the first emission, after
     * onPause, or when mobile data is allowed, and the mobile checks do nothing while it is null.
     */
    Connectivity connectivity;
    private Disposable networkDisposable;
    OrientationEventListener orientationEventListener;


    /**
     * Pixel distance a finger must move before a gesture mode is chosen, and the top margin where
     * gestures cannot start.
     */
    public static final int THRESHOLD = 80;
    /**
     * Filled by requestLayout; the gesture math divides by these, so they must be non-zero before
     * a swipe.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected boolean mChangeVolume;
    protected boolean mChangeBrightness;
    protected boolean mChangePosition;
    protected boolean mTouchingProgressBar;
    protected float mDownX;
    protected float mDownY;
    protected int mGestureDownPosition;
    /**
     * Stream volume when the gesture started, in AudioManager steps; each move is applied relative
     * to it, not added up.
     */
    protected int mGestureDownVolume;
    /**
     * Window brightness when the gesture started, on a 0–255 scale.
     */
    protected float mGestureDownBrightness;
    protected Dialog mVolumeDialog;
    protected ImageView mDialogVolumeImageView;
    protected TextView mDialogVolumeTextView;
    protected ProgressBar mDialogVolumeProgressBar;
    protected Dialog mBrightnessDialog;
    protected TextView mDialogBrightnessTextView;
    protected ProgressBar mDialogBrightnessProgressBar;
    /**
     * Toggled by lockScreen. While true, touches on the player only flash the lock icon.
     * Buffering, idle, ended and onNewIntent reset it.
     */
    boolean isScreenLock;


    /**
     * The subscription exists only when the preference does not allow mobile data. Only CONNECTED
     * states get through, and when content or an ad is actually playing on MOBILE or WIMAX, the
     * player is released with a toast.
     */
    private void setNetworkCheck() {

        if (!preferencesHelper.getMobileSetting())
            networkDisposable = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
                    .subscribeOn(Schedulers.io())
                    .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(connectivity -> {


                        this.connectivity = connectivity;


                        NetworkInfo.State state = connectivity.state();
                        String name = connectivity.typeName();
                        Timber.e("state: %s, typeName: %s", state, name);


                        if (NetworkInfo.State.CONNECTED == state && (TextUtils.equals("MOBILE", name) || TextUtils.equals("WIMAX", name)) && (player != null ? player.getPlaybackState() : Player.STATE_IDLE) == Player.STATE_READY && player.getPlayWhenReady()) {
                            releasePlayers();
                            Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.", Toast.LENGTH_SHORT).show();
                        }
                    });


    }

    /**
     * The dialog is built once and reused. Being non-focusable and non-touchable, it leaves the
     * running swipe with the player view. The shown percent is clamped to 0..100.
     */
    private void showBrightnessDialog(int brightnessPercent) {
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.jc_dialog_brightness, null);
            mDialogBrightnessTextView = (TextView) localView.findViewById(R.id.tv_brightness);
            mDialogBrightnessProgressBar = (ProgressBar) localView.findViewById(R.id.brightness_progressbar);
            mBrightnessDialog = new Dialog(OnAirPlusActivity.this, R.style.jc_style_dialog_progress);
            mBrightnessDialog.setContentView(localView);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mBrightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = mBrightnessDialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            mBrightnessDialog.getWindow().setAttributes(params);

        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }
        if (brightnessPercent > 100) {
            brightnessPercent = 100;
        } else if (brightnessPercent < 0) {
            brightnessPercent = 0;
        }
        mDialogBrightnessTextView.setText(brightnessPercent + "%");
        mDialogBrightnessProgressBar.setProgress(brightnessPercent);
    }

    private void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
        }
    }

    /**
     * Built once, like the brightness dialog. The mute or add icon is chosen from the percent
     * before clamping, so any value at or below 0 shows the mute icon.
     */
    private void showVolumeDialog(float deltaY, int volumePercent) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.jc_dialog_volume, null);
            mDialogVolumeImageView = (ImageView) localView.findViewById(R.id.volume_image_tip);
            mDialogVolumeTextView = (TextView) localView.findViewById(R.id.tv_volume);
            mDialogVolumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            mVolumeDialog = new Dialog(OnAirPlusActivity.this, R.style.jc_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = mVolumeDialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            mVolumeDialog.getWindow().setAttributes(params);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        if (volumePercent <= 0) {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.jc_close_volume);
        } else {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.jc_add_volume);
        }
        if (volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }
        mDialogVolumeTextView.setText(volumePercent + "%");
        mDialogVolumeProgressBar.setProgress(volumePercent);
    }


    private void dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
        }
    }


    /**
     * Restarts the sequence at index 0 and asks the presenter for that item. Skipped while
     * finishing so no player is built for a closing screen.
     */
    @Override
    public void setPlayUrl() {
        if (isFinishing())
            return;
        playerView.setVisibility(View.VISIBLE);
        tvBlock.setVisibility(View.GONE);
        currentAd = 0;
        presenter.getNextVideo(currentAd);


    }


    /**
     * -1 hides the label. A positive time shows a countdown that cannot be clicked, and 0 makes it
     * clickable; the skip listener itself is attached in setAdView only for skippable ads.
     */
    @Override
    public void setSkipView(int time) {
        if (time == -1) {
            tvAdTime.setVisibility(View.GONE);
        } else {
            tvAdTime.setVisibility(View.VISIBLE);
            if (time > 0) {
                tvAdTime.setText(time + "초 후에\n" + " 광고 넘기기 ");
                tvAdTime.setClickable(false);
            } else {
                tvAdTime.setText("광고 넘기기");
                tvAdTime.setClickable(true);
            }
        }
    }


    @Override
    public void showLoading(boolean show) {
        Timber.e("show loading %s", show);

    }


    /**
     * An empty or null list closes the screen. The adapter is created once per channel session;
     * tapping a channel scrolls to the top, expands the header, stores the channel and runs
     * onAirChecker at once.
     */
    @Override
    public void setContent(List<OnAirPlusItem> item) {


        if (item == null || item.isEmpty()) {
            finishActivity();
            return;
        }
        // set data to adapter
        showLoading(false);
        if (airPlusRecyclerViewAdapter == null) {
            airPlusRecyclerViewAdapter = new OnAirPlusRecyclerViewAdapter(Glide.with(this), (object, position) -> {
                if (object instanceof OnAirPlusChannel) {
                    recyclerView.scrollToPosition(0);
                    appbar.setExpanded(true);
                    OnAirPlusChannel channelItem = (OnAirPlusChannel) object;
                    presenter.setChannelId(channelItem.channel_title, channelItem.channel_id);

                    if (onAirHandler != null) {
                        onAirHandler.removeCallbacks(onAirChecker);
                        onAirHandler.post(onAirChecker);
                    }


                }
            });
            recyclerView.setAdapter(airPlusRecyclerViewAdapter);
        }

        airPlusRecyclerViewAdapter.setContentList(item);
        long time = 0;
        // The next check is computed only when the first item is a header with schedules;
        // otherwise any earlier post stays as it was.
        if (item.get(0) instanceof OnAirPlusHeader) {
            OnAirPlusHeader onAirPlusHeader = (OnAirPlusHeader) item.get(0);
            List<OnAirPlusSchedule> schedules = onAirPlusHeader.schedules;
            if (schedules != null && !schedules.isEmpty()) {

                // Times are in seconds. Example: now = 1,000 s, entries 900–1,200 and 1,200–1,500:
                // the first contains now, so time = 1,200,000 ms and the delay is 200 s. An entry
                // that throws, such as one whose end is before its start, is skipped.
                for (int i = 0; i < schedules.size(); i++) {
                    try {
                        OnAirPlusSchedule onAirPlusSchedule = schedules.get(i);
                        Interval interval = new Interval(onAirPlusSchedule.s_time * 1000L, onAirPlusSchedule.e_time * 1000L);
                        boolean contains = interval.containsNow();
                        if (contains) {
                            // the end of the current schedule is when the on-air content changes
                            time = onAirPlusSchedule.e_time * 1000L;
                        } else if (time == 0 && onAirPlusSchedule.s_time * 1000L > System.currentTimeMillis()) {
                            // with none on air, the first one still to come starts it
                            time = onAirPlusSchedule.s_time * 1000L;
                        }
                    } catch (Exception e) {
                    }

                }

            }
            // Schedule times are in seconds and become milliseconds through the 1000L long
            // multiply. With nothing on air or still to come, time stays 0. A zero or past time
            // gives a negative delay, which falls back to a 60-second recheck.
            long delayTime = time - System.currentTimeMillis();

            if (delayTime < 0)
                delayTime = 60000;
            Timber.e("delayTime %s", delayTime);

            // Any older post is removed first, so only one schedule check is pending.
            if (onAirHandler != null) {
                onAirHandler.removeCallbacks(onAirChecker);
                onAirHandler.postDelayed(onAirChecker, delayTime);
            }

        }
    }

    @Override
    public void setErrorView() {
        Timber.e("set Error View");
        recyclerView.setVisibility(View.GONE);
        showLoading(false);
    }


    /**
     * Ads always start from the beginning. The URI must be set before createPlayers, which returns
     * without a player when none is set; setAdView runs in between to attach the click and skip
     * handlers.
     */
    @Override
    public void showNextAd(SMRResultAd smrResultAd, int position) {

        isAdPlaying = true;
        clearResumePosition();
        showAdView(isAdPlaying);

        play(Uri.parse(smrResultAd.content_url));
        setAdView(smrResultAd, position);
        createPlayers();

    }

    /**
     * time is in whole minutes: "3" gives 180,000 ms. Integer.valueOf throws NumberFormatException
     * for a null or non-numeric value.
     */
    @Override
    public void showContentVideo(String url, String time) {
        isAdPlaying = false;
        showAdView(isAdPlaying);

        resumePosition = Integer.valueOf(time) * 60 * 1000;
        Timber.e("resumeposition %s", resumePosition);

        play(Uri.parse(url));
        createPlayers();


    }

    /**
     * Used for an empty channel list; shows a failure toast and closes the activity.
     */
    @Override
    public void finishActivity() {

        Toast.makeText(getApplicationContext(), "채널 정보를 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();
        finish();

    }


    /**
     * Only stores the URI; playback starts when createPlayers runs afterwards.
     */
    public void play(Uri uri) {

        mediaSourceBuilder.setUri(uri);
    }


    /**
     * During an ad the time bar is disabled, so the ad cannot be seeked; content turns it back on.
     */
    private void showAdView(boolean isVisible) {
        if (isVisible) {

            tvAdTime.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.VISIBLE);
            timeBar.setClickable(false);
            timeBar.setEnabled(false);
        } else {
            tvAdTime.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
            timeBar.setClickable(true);
            timeBar.setEnabled(true);
        }

    }

    /**
     * A missing tracking_url or click link hides the info label and removes its listener. An empty
     * skip offset or "0" means the ad cannot be skipped. Any exception while reading the skip data
     * leaves isExist false.
     */
    private void setAdView(SMRResultAd smrResultAd, int position) {


        boolean isExist = false;

        try {

            String linkUrl = smrResultAd.tracking_url.click;


            Timber.e("tracking url %s", linkUrl);

            tvInfo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(linkUrl)) {

                tvInfo.setOnClickListener(v -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
                    } catch (Exception e) {
                        Timber.e("click!!!!!!! %s ", e.toString());
                    }
                });
            } else {
                tvInfo.setVisibility(View.GONE);
                tvInfo.setOnClickListener(null);
            }

        } catch (Exception e) {
            Timber.e("tracking e %s", e.toString());
            tvInfo.setVisibility(View.GONE);
            tvInfo.setOnClickListener(null);
        }


        try {
            if (!TextUtils.isEmpty(smrResultAd.skip.offset) && !"0".equals(smrResultAd.skip.offset))
                isExist = true;
            else
                isExist = false;
        } catch (Exception ignored) {
        }


        if (!isExist)
            tvAdTime.setOnClickListener(null);
        else {
            // Starts unclickable; setSkipView turns clicks on once the countdown reaches 0.
            tvAdTime.setClickable(false);
            tvAdTime.setOnClickListener(v -> {
                presenter.sendAdLog(0, SMR_AD_LOG.SKIP, currentAd);

                nextVideo();
            });
        }


    }

    /**
     * Index passed to getNextVideo. setPlayUrl sets it to 0, and nextVideo adds one after each ad
     * ends or is skipped.
     */
    private int currentAd;

    private void nextVideo() {

        currentAd += 1;

        presenter.getNextVideo(currentAd);
    }

    /**
     * Only pauses; the player and its position stay, so playButton can resume without rebuilding.
     */
    @OnClick({R.id.pause_button})
    public void pauseButton() {
        if (player != null)
            player.setPlayWhenReady(false);
    }

    /**
     * The mobile-data rule is checked first and drops the player if it applies. With no player or
     * an idle one, internet access is checked and the schedule is reloaded from scratch; otherwise
     * playback simply resumes.
     */
    @OnClick({R.id.play_button})
    public void playButton() {


        int currentState = player == null ? Player.STATE_IDLE : player.getPlaybackState();


        if (!preferencesHelper.getMobileSetting() && connectivity != null && (TextUtils.equals("MOBILE", connectivity.typeName()) || TextUtils.equals("WIMAX", connectivity.typeName()))) {
            releasePlayers();
            Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentState == Player.STATE_IDLE) {
            ReactiveNetwork.checkInternetConnectivity()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isConnected -> {
                        if (isConnected) {

                            if (onAirHandler != null) {
                                onAirHandler.removeCallbacks(onAirChecker);
                                onAirHandler.post(onAirChecker);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "네트워크가 연결 되지 않았습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }, error -> {
                        Timber.e(error);
                        Toast.makeText(getApplicationContext(), "네트워크가 연결 되지 않았습니다.", Toast.LENGTH_SHORT).show();
                    });

        } else {
            player.setPlayWhenReady(true);

        }

    }


    /**
     * Entering lock mode hides the controller and leaving it shows the controller again; touch
     * handling reads isScreenLock.
     */
    @OnClick({R.id.iv_lock_screen})
    public void lockScreen() {
        isScreenLock = !isScreenLock;
        ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);
        if (isScreenLock) {
            Toast.makeText(getApplicationContext(), "화면 잠금 모드가 설정 되었습니다.", Toast.LENGTH_SHORT).show();
            playerView.hideController();
        } else {
            playerView.showController();
            Toast.makeText(getApplicationContext(), "화면 잠금 모드가 해제 되었습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The sensor listener is off for one second so it does not put back SENSOR while the device
     * still sits in its old pose, and it comes back only if the activity is still resumed.
     * Landscape is forced to portrait and portrait to sensor landscape.
     */
    @Nullable
    @OnClick(R.id.orient)
    public void orientChange() {

        if (orientationEventListener != null)
            orientationEventListener.disable();

        new Handler().postDelayed(() -> {
            if (orientationEventListener != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                orientationEventListener.enable();
        }, 1000);


        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Each run stops the current player, clears the position, and asks the presenter for fresh
     * schedule and VOD data; once onAirHandler is null after onDestroy, no request is made.
     */
    private Runnable onAirChecker = new Runnable() {

        @Override
        public void run() {

            releasePlayers();
            clearResumePosition();

            if (onAirHandler != null) {
                onAirHandler.removeCallbacks(onAirChecker);
                if (presenter != null) {
                    presenter.getOnAirPlusChannelSchedule();
                    presenter.getOnAirVod();
                }
            }


        }
    };
}
