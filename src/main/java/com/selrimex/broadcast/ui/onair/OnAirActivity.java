/*
 * Runs the live broadcast screen: an ExoPlayer view that plays pre-roll ads, mid-roll ads and the
 * on-air stream, a list of schedule, chat and native-ad rows below it, and a comment input. A
 * presenter drives the flow through the OnAirMvpView callbacks. Each setPreAdVideo, setMidAdVideo
 * or setOnAirVideo call tears down the current player through resetPlayer and builds a new one on
 * the shared mediaSourceBuilder. That player's listener then reports ad starts, completions and
 * errors back to the presenter. Playback is refused on a mobile or WiMAX network unless the mobile
 * preference is on, using connectivity observed between onResume and onPause. Touch gestures on
 * the live player change brightness and volume, a lock button blocks them, and rotation switches
 * between a 16:9 portrait layout and an immersive landscape layout.
 */
package com.selrimex.broadcast.ui.onair;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.selrimex.broadcast.MainApplication;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.OnAir;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.exoplayer.ExoPlayerMediaSourceBuilder;
import com.selrimex.broadcast.exoplayer.WindowListener;
import com.selrimex.broadcast.smr.SMRResultAd;
import com.selrimex.broadcast.smr.SMRResultSkip;
import com.selrimex.broadcast.smr.SMR_AD_LOG;
import com.selrimex.broadcast.ui.onair.smr.AdType;
import com.selrimex.broadcast.ui.onair.smr.MidSmrIdDto;
import com.selrimex.broadcast.ui.onair.smr.SMRMidResultAd;
import com.selrimex.broadcast.ui.onair.vo.Chat;
import com.selrimex.broadcast.ui.onair.vo.ScheduleList;
import com.selrimex.broadcast.ui.schedule.ScheduleActivity;
import com.selrimex.broadcast.utils.SoftKeyboard;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.onnuridmc.exelbid.ExelBidNativeManager;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.NativeViewBinder;
import com.onnuridmc.exelbid.common.OnAdNativeManagerListener;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class OnAirActivity extends BaseActivity implements OnAirMvpView, WindowListener {

    PreferencesHelper    preferencesHelper;
    OnAirPresenter       presenter;
    @BindView(R.id.input_frame)
    ConstraintLayout     input_frame;
    @BindView(R.id.content_recyclerView)
    RecyclerView         contentRecyclerView;
    ContentsAdapter      contentsAdapter;
    @BindView(R.id.player_view)
    PlayerView           playerView;
    @BindView(R.id.ad_time)
    TextView             tvAdTime;
    @BindView(R.id.tv_block)
    TextView             tvBlock;
    @BindView(R.id.toolbar)
    Toolbar              toolbar;
    @BindView(R.id.amvMenu)
    ActionMenuView       actionMenuView;
    @BindView(R.id.appbar)
    AppBarLayout         appbar;
    @BindView(R.id.ad_info)
    TextView             tvInfo;
    @BindView(R.id.video_progress)
    View                 video_progress;
    @BindView(R.id.orient)
    ImageButton          orient;
    @BindView(R.id.iv_lock_screen)
    ImageView            ivLockScreen;
    @BindView(R.id.main)
    CoordinatorLayout main;
    @BindView(R.id.constrain)
    ConstraintLayout  constrain;
    @BindView(R.id.et_reply)
    MaterialEditText etReply;
    SoftKeyboard     softKeyboard;
    @BindView(R.id.radioGroup)
    RadioGroup      radioGroup;
    @BindView(R.id.exo_pause)
    ImageButton     exoPause;
    @BindView(R.id.exo_play)
    ImageButton     exoPlay;
    @BindView(R.id.exo_position)
    View            exoPosition;
    @BindView(R.id.exo_duration)
    View            exoDuration;
    @BindView(R.id.fl_3min)
    View            fl_3min;
    @BindView(R.id.btn_low_level)
    RadioButton     btn_low_level;
    @BindView(R.id.btn_high_level)
    RadioButton     btn_high_level;
    OrientationEventListener orientationEventListener;
    /**
     * The single live player instance. It is released and set to null by releasePlayers or
     * resetPlayer before any new one is created, so at most one player is held at a time.
     */
    private SimpleExoPlayer            player;
    /**
     * Shared by the on-air player and both ad players. createAdPlayer overwrites its URI with the
     * ad URI, so after an ad the same-URL check in setOnAirVideo no longer matches and the live
     * stream is rebuilt.
     */
    private ExoPlayerMediaSourceBuilder mediaSourceBuilder;
    private boolean                     needRetrySource;
    /**
     * Toggled by lockScreen. While true, the live player's touch listener consumes every touch and
     * only flashes the lock icon. Each player listener resets it to false on buffering, idle or
     * end.
     */
    boolean                             isScreenLock;
    /**
     * Last CONNECTED network reported by setNetworkCheck. It stays null until the first emission
     * and is reset to null in onPause, and while null the mobile-network block in resetPlayer and
     * playButton does not apply.
     */
    Connectivity                        connectivity;
    private Disposable                  networkDisposable;
    /**
     * Posts the delayed hide of the lock icon. removeCallbacksAndMessages(null) is called before
     * each new post, so only the latest three-second timer can hide the icon.
     */
    private Handler                     mLockHandler = new Handler();
    boolean             isAdPlaying;
    /**
     * Together with resumePosition, this is the player position saved by releasePlayers.
     * C.INDEX_UNSET means nothing is saved, and createAdPlayer then starts a pre-roll from the
     * beginning instead of seeking.
     */
    private int         resumeWindow;
    private long        resumePosition;
    /**
     * Written only by midAdListener. The delayed runnable reads it one second later through
     * getPlaybackState to see whether the mid-roll is still buffering.
     */
    private int         nowPlaybackState;
    /**
     * Movement in pixels, on either axis, that a touch must exceed before a brightness or volume
     * gesture is chosen. It is also the top strip in which a touch-down starts no gesture at all.
     */
    public static final int     THRESHOLD        = 80;
    protected float             mDownX;
    protected float             mDownY;
    protected boolean           mChangeVolume;
    protected boolean           mChangePosition;
    protected boolean           mChangeBrightness;
    private Handler mHandler;
    protected int mGestureDownPosition;
    protected int mGestureDownVolume;
    protected float mGestureDownBrightness;
    /**
     * Refreshed by requestLayout on creation and on every configuration change. The gesture math
     * divides by mScreenHeight, so a swipe covering one third of the current screen height is a
     * full 0 to 100 percent change.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected boolean mTouchingProgressBar;
    protected AudioManager mAudioManager;
    protected ProgressBar mDialogVolumeProgressBar;
    protected TextView mDialogVolumeTextView;
    protected ImageView mDialogVolumeImageView;
    protected Dialog mVolumeDialog;
    protected ProgressBar mDialogBrightnessProgressBar;
    protected TextView mDialogBrightnessTextView;
    protected Dialog mBrightnessDialog;
    /**
     * Switches between the low and high quality streams. Choosing high quality while logged out
     * shows the login dialog and rechecks low. The listener is detached around that setChecked
     * call so the revert does not fire this handler again. Every other change asks the presenter
     * to show the on-air stream again, and setOnAirVideo reads the checked button to pick the URL.
     */
    private   RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Timber.e("click!!! %s",checkedId);
            if(checkedId == R.id.btn_high_level){
                if(!LoginUser.getInstance()
                        .isLogin()){
                    showLoginDialog();
                    radioGroup.setOnCheckedChangeListener(null);
                    btn_low_level.setChecked(true);
                    radioGroup.setOnCheckedChangeListener(radioListener);
                }else{
                    if(presenter != null)presenter.showOnAir();
                }
            }else{
                if(presenter != null)presenter.showOnAir();
            }
        }
    };
    /**
     * Native ad manager created once in initAds and handed to ContentsAdapter. It must exist
     * before the adapter is built in onViewReady.
     */
    private ExelBidNativeManager mNativeAdMgr;
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Order matters here: the presenter is attached, the layout is applied (which also fills
        // mScreenWidth and mScreenHeight) and initAds creates mNativeAdMgr before the adapter
        // receives it. The orientation listener is created last, but it is only enabled in
        // onResume.
        preferencesHelper = PreferencesHelper.getInstance(getApplicationContext());
        presenter = new OnAirPresenter(Retrofit2Client.getInstance().getApiService(), preferencesHelper);
        toolbar.setTitle("");
        // The options menu is inflated into the ActionMenuView inside the toolbar rather than into
        // the action bar, so its item clicks are forwarded here by hand to onOptionsItemSelected.
        actionMenuView.setOnMenuItemClickListener(item -> onOptionsItemSelected(item));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        InputMethodManager  imm             = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        softKeyboard = new SoftKeyboard(main, imm);
        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
                Timber.e("onSoftKeyboardHide ");
            }

            @Override
            public void onSoftKeyboardShow() {
                Timber.e("onSoftKeyboardShow ");
            }
        });

        // Replaces the app bar behavior with one whose canDrag returns false. Dragging on the
        // player area therefore cannot collapse the app bar that holds it.
        if (appbar.getLayoutParams() != null)
        {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
            AppBarLayout.Behavior appBarLayoutBehavior = new AppBarLayout.Behavior();
            appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback()
            {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout)
                {
                    return false;
                }
            });
            layoutParams.setBehavior(appBarLayoutBehavior);
        }

        // The validator runs when etReply.validate() is called in onWriteReply. It rejects empty
        // text and text that fails the widget's character-count check, with the limit message
        // naming 100 characters.
        etReply.addValidator(new METValidator(etReply.getText().toString()) {
            @Override
            public boolean isValid(CharSequence charSequence, boolean isEmpty) {
                if(TextUtils.isEmpty(charSequence)){
                    setErrorMessage("내용을 입력해 주세요.");
                    return false;
                }
                if (!etReply.isCharactersCountValid()){
                    setErrorMessage("100자까지 작성 가능합니다.");
                    return false;
                }

                return true;
            }
        });


        presenter.attachView(this);
        requestLayout();
        initAds();
        // Rows call back with either a command string or a Chat. CALL_SCHEDULE loads the schedule,
        // CALL_REPLY loads comments, and LOGIN is ignored here. A Chat opens a confirm dialog
        // whose OK button asks the presenter to delete that comment at its position.
        contentsAdapter = new ContentsAdapter(getApplicationContext(),(object,position)->{
            if((object instanceof String) && !TextUtils.isEmpty((String)object) && "CALL_SCHEDULE".equals((String) object)){
                presenter.getSchedule();
            }else if(((object instanceof String) && !TextUtils.isEmpty((String)object) && "CALL_REPLY".equals((String) object))){
                presenter.getCommentList();
            }else if((object instanceof String) && !TextUtils.isEmpty((String)object) && "LOGIN".equals((String) object)){
                // 로그인 요청은 여기서 처리하지 않음
            }else if(object instanceof Chat){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(getLayoutInflater().inflate(R.layout.dialog_delete, null));
                AlertDialog dialog = builder.create();
                dialog.show();
                // The buttons are looked up only after show(), because the AlertDialog builds its
                // content view from the inflated layout when it is created and shown.
                dialog.findViewById(R.id.bt_ok).setOnClickListener(view -> {
                    if(dialog != null) dialog.dismiss();
                    presenter.delComment((Chat)object, position);
                });
                dialog.findViewById(R.id.bt_cancel).setOnClickListener(view -> {
                    if(dialog != null) dialog.dismiss();
                });
            }
        },mNativeAdMgr);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        contentRecyclerView.setAdapter(contentsAdapter);
        // The volume gesture reads and writes STREAM_MUSIC through this manager.
        mAudioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }else{
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }

        mediaSourceBuilder = new  ExoPlayerMediaSourceBuilder(getApplicationContext());

        // Acts only while the system auto-rotate setting is on (value 1). When the orient button
        // has forced a fixed orientation, this hands control back to the sensor once the device is
        // held near that orientation. In landscape that means readings strictly between 80 and 100
        // or 260 and 280 degrees, and in portrait strictly between 0 and 10 or 350 and 360. With
        // auto-rotate off, it requests SCREEN_ORIENTATION_LOCKED instead.
        orientationEventListener = new OrientationEventListener(getApplicationContext(),SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                int  rotation= Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                if(rotation == 1){
                    boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                    boolean isAutoRotate = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                    if(isLand){
                        if(((orientation < 100 && orientation > 80) || (orientation < 280 && orientation > 260)) && !isAutoRotate){
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                        if(((orientation > 0 && orientation < 10) || (orientation > 350 && orientation < 360)) && !isAutoRotate){
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    }


                }else if(getRequestedOrientation() != (ActivityInfo.SCREEN_ORIENTATION_LOCKED)){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                }
            }
        };
        // The initial quality follows the login state: high for logged-in users, low otherwise. No
        // listener is attached yet, so this check does not trigger the presenter.
        if (!LoginUser.getInstance().isLogin()){
            btn_low_level.setChecked(true);
        }else{
            btn_high_level.setChecked(true);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Timber.e("onresume");
        // The quality button is rechecked before the listener is attached, so a login state that
        // changed while away does not fire radioListener. The presenter then restarts the on-air
        // flow.
        if (!LoginUser.getInstance().isLogin()){
            btn_low_level.setChecked(true);
        }else{
            btn_high_level.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(radioListener);
        presenter.initOnAir();
        // Starts network observation anew on each resume. onPause disposes it and clears
        // connectivity.
        setNetworkCheck();
        if(contentsAdapter != null)contentsAdapter.setUser();
        if(orientationEventListener != null && orientationEventListener.canDetectOrientation()){
            orientationEventListener.enable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.e("onPause");
        // Teardown mirrors onResume: the presenter is paused, the quality listener detached, the
        // network subscription disposed and the player released. releasePlayers saves the current
        // position, which a later pre-roll player resumes from.
        presenter.onPause();
        radioGroup.setOnCheckedChangeListener(null);
        connectivity = null;
        if (networkDisposable != null) {
            networkDisposable.dispose();
        }
        releasePlayers();
        if(orientationEventListener != null){
            orientationEventListener.disable();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            // The presenter gets a final video log with the value "4/4" before detaching.
            presenter.sendOnAirVideoLog("4/4");
            presenter.detachView();
        }
        if(softKeyboard != null)softKeyboard.unRegisterSoftKeyboardCallback();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the portrait or landscape layout and updates the screen size used by the
        // touch gestures.
        requestLayout();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_onair;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.onair_menu, actionMenuView.getMenu());
        return true;
    }

    /**
     * Only menu_list does anything: it tags the analytics page and brings the schedule screen to
     * the top, reusing an existing instance through CLEAR_TOP and SINGLE_TOP. Every item is
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_list:
                com.lanrero.logger.analytics.Analytics.getInstance()
                        .setPageIdentity("TvGuide");
                Intent intent = new Intent(getApplicationContext(), ScheduleActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
        return true;
    }

    @Override
    public void setSchedule(ScheduleList scheduleList) {
        contentsAdapter.setScheduleList(scheduleList);
    }

    @Override
    public void setChatList(List<Chat> items) {
        contentsAdapter.setChatList(items);
    }

    /**
     * Stops playback for a blocked broadcast and clears the saved position, so nothing later
     * resumes from it. It hides the player and the ad labels and shows the block message. The
     * empty click listener makes tvBlock take clicks, so taps land on it rather than on what lies
     * beneath.
     */
    @Override
    public void blockOnAir() {
        Timber.e("check !! blockOnAir");
        isAdPlaying = false;
        releasePlayers();
        clearResumePosition();
        playerView.setVisibility(View.INVISIBLE);
        tvAdTime.setVisibility(View.GONE);
        tvInfo.setVisibility(View.GONE);
        exoPosition.setVisibility(View.GONE);
        exoDuration.setVisibility(View.GONE);
        tvBlock.setVisibility(View.VISIBLE);
        tvBlock.setOnClickListener(view -> {
        });
        radioGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * Releases the player without saving a resume position (unlike releasePlayers) and turns off
     * the gesture touch listener. It also stops the presenter's ad progress updates. It returns
     * true when playback must be refused: the mobile preference is off and the last known network
     * is MOBILE or WIMAX. Callers build a new player only when this returns false.
     */
    private boolean resetPlayer(){
        if(player != null){
            player.release();
            player = null;
        }
        playerView.setOnTouchListener((v,event)->false);
        //강제 서피스뷰 보이게
        View mView =  playerView.getVideoSurfaceView();
        // releasePlayers hides the SurfaceView, so it is made visible again before a new player
        // draws into it.
        if (mView instanceof SurfaceView) {
            mView.setVisibility(View.VISIBLE);
        }
        presenter.removeProgressListener();
        return !preferencesHelper.getMobileSetting() && connectivity != null && (TextUtils.equals("MOBILE", connectivity.typeName()) || TextUtils.equals("WIMAX", connectivity.typeName()));
    }

    @Override
    public void setPreAdVideo(SMRResultAd smrResultAd) {
        Timber.e("check !! setPreAdVideo");
        if(resetPlayer()){
            Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.", Toast.LENGTH_SHORT).show();
        }else{
            player = createAdPlayer(AdType.PRE,Uri.parse(smrResultAd.content_url), smrResultAd.tracking_url.click);
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            setAdTimeView(smrResultAd.skip);
        }
    }

    /**
     * Same as setPreAdVideo but for a mid-roll. The skip/time label is hidden and no skip handler
     * is installed.
     */
    @Override
    public void setMidAdVideo(SMRMidResultAd ad) {
        Timber.e("check !! setMidAdVideo");
        if(resetPlayer()){
            Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.", Toast.LENGTH_SHORT).show();
        }else {
            player = createAdPlayer(AdType.MID,Uri.parse(ad.content_url), ad.tracking_url.click);
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            tvAdTime.setVisibility(View.GONE);
        }
    }

    /**
     * An ad counts as skippable only when skip and skip.offset are non-null and the offset is not
     * the string "0". For a skippable ad, tapping the label logs SKIP, stops progress updates and
     * tells the presenter the pre-roll is done through showPreAd(true). setSkipView decides when
     * the label is clickable.
     */
    private void setAdTimeView(SMRResultSkip skip) {
        boolean skipable = skip != null && skip.offset != null && !TextUtils.equals("0",skip.offset);
        if(!skipable){
            tvAdTime.setOnClickListener(null);
        }else{
            tvAdTime.setClickable(false);
            tvAdTime.setOnClickListener(view -> {
                if(presenter != null){
                    presenter.sendAdVideoLog(AdType.PRE, SMR_AD_LOG.SKIP);
                    presenter.removeProgressListener();
                    presenter.showPreAd(true);
                }
            });
        }
    }

    /**
     * The info label stays hidden here. The ad listeners show it on READY only when it is
     * clickable, which happens only with a non-empty tracking URL. A tap opens the URL in another
     * app only while the ad is playing, and any failure to start that activity is swallowed.
     */
    private void setTrackAdInfo(String tracking_url) {
        Timber.e("tracking url %s", tracking_url);
        tvInfo.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(tracking_url)){
            tvInfo.setClickable(true);
            tvInfo.setOnClickListener(view -> {
                if(player != null&& player.isPlaying()){
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tracking_url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        }else{
            tvInfo.setOnClickListener(null);
            tvInfo.setClickable(false);
        }
    }

    @Override
    public void setOnAirVideo(OnAir onAir) {
        String  url         = null;
        // Any checked id other than the low button, including no selection, picks the high quality
        // URL.
        boolean isHighLevel = radioGroup.getCheckedRadioButtonId() != R.id.btn_low_level;
        if (isHighLevel) {
            url = onAir.onAirUrl;
        } else {
            url = onAir.onAirUrl_low;
        }
        // A repeated call for the URL that is already playing returns early so the live stream is
        // not restarted. Once an ad has set a different URI on mediaSourceBuilder, this check
        // fails and the stream is rebuilt.
        if (this.player != null && this.player.isPlaying() && mediaSourceBuilder != null && TextUtils.equals(mediaSourceBuilder.getUri().toString(), url)) {
            return;
        }
        if(resetPlayer()){
            Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.", Toast.LENGTH_SHORT).show();
        }else {
            mediaSourceBuilder.setUri(Uri.parse(url));
            player = createOnAirPlayer();
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            // Gesture handling for the live stream only; ad players keep the no-op listener set by
            // resetPlayer. Touches are ignored with no URI set, and while locked they only flash
            // the lock icon for 3 seconds. Otherwise a vertical drag picks a mode once: brightness
            // on the left half, volume on the right. The drag must start below the top THRESHOLD
            // pixels, move more than THRESHOLD pixels and move less than THRESHOLD pixels
            // horizontally.
            playerView.setOnTouchListener((v,event)->{
                if(mediaSourceBuilder == null || mediaSourceBuilder.getUri() == null){
                    return true;
                }
                if(isScreenLock){
                    ivLockScreen.setVisibility(View.VISIBLE);
                    mLockHandler.removeCallbacksAndMessages(null);
                    mLockHandler.postDelayed(() -> {
                        if (!isFinishing()) ivLockScreen.setVisibility(View.GONE);
                    }, 3000);
                    return true;
                }
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()) {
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

                        // The mode is chosen only once per touch. A mostly horizontal move past
                        // THRESHOLD hides the controller but chooses no mode, so later moves in
                        // that touch change nothing.
                        if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                            if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                                playerView.hideController();
                                if (absDeltaX < THRESHOLD && mDownY >= THRESHOLD) {
                                    if (mDownX < mScreenWidth * 0.5f) {//左侧改变亮度
                                        mChangeBrightness = true;
                                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                                        // A negative window brightness means the window follows
                                        // the system, so the starting value is read from the 0 to
                                        // 255 system setting. Otherwise the window's 0 to 1 value
                                        // is scaled up to 0 to 255.
                                        if (lp.screenBrightness < 0) {
                                            try {
                                                mGestureDownBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                            } catch (Settings.SettingNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            mGestureDownBrightness = lp.screenBrightness * 255;
                                        }
                                    } else {//右侧改变声音
                                        mChangeVolume = true;
                                        mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    }
                                }
                            }
                        }
                        // Upward drags are negative in screen coordinates, so deltaY is flipped.
                        // With max 15, screen height 2000, a start volume of 6 and a 200 px upward
                        // drag: deltaV = (int)(15*200*3/2000) = 4, so the volume becomes 10. The
                        // shown percent is 6*100/15 + 200*3*100/2000 = 40 + 30 = 70.
                        if (mChangeVolume) {
                            deltaY = -deltaY;
                            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            int deltaV = (int) (max * deltaY * 3 / mScreenHeight);
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                            //dialog中显示百分比
                            int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
                            showVolumeDialog(-deltaY, volumePercent);
                        }

                        if (mChangeBrightness) {
                            deltaY = -deltaY;
                            // Example: a start of 128 and a 200 px upward drag on a 2000 px screen
                            // gives deltaV = (int)76.5 = 76, so the brightness is (128+76)/255 =
                            // 0.8. The result is capped at 1, and anything at or below 0 becomes
                            // 0.01. The shown percent is 128*100/255 + 30, which is 80.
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
                            //dialog中显示百分比
                            int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
                            showBrightnessDialog(brightnessPercent);
                        }
                        break;
                    // A touch that did not change brightness or volume is passed on as a click on
                    // the player view, for example to show or hide the controller. The listener
                    // returns false for moves and ups, so PlayerView still receives them.
                    case MotionEvent.ACTION_UP:
                        mTouchingProgressBar = false;
                        dismissVolumeDialog();
                        dismissBrightnessDialog();
                        if(!mChangeBrightness && !mChangeVolume){
                            playerView.performClick();
                        }
                        break;
                }
                return false;
            });
            // The lock icon appears with the controller only while playback is wanted, and hides
            // with it. Any pending three-second hide from a locked tap is cancelled first.
            playerView.setControllerVisibilityListener(v->{
                mLockHandler.removeCallbacksAndMessages(null);
                if(v == View.VISIBLE){
                    if(player != null && player.getPlayWhenReady()){
                        ivLockScreen.setVisibility(View.VISIBLE);
                    }
                }else{
                    ivLockScreen.setVisibility(View.GONE);
                }
            });

            // The preview notice is shown only to logged-out viewers on the low quality stream. It
            // is set to INVISIBLE rather than GONE after 5 seconds, so the GONE check keeps it
            // from showing again for the life of this activity.
            if(!isHighLevel && !LoginUser.getInstance().isLogin() && fl_3min.getVisibility() == View.GONE){
                fl_3min.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> {
                    try {
                        fl_3min.setVisibility(View.INVISIBLE);
                    }catch (Exception e){
                    }
                }, 5000);
            }
        }
    }

    /**
     * Redraws the first two adapter rows so the current-program marking can update.
     */
    @Override
    public void setCheckCurrentProgram() {
        if(contentsAdapter != null){
            contentsAdapter.notifyItemChanged(0);
            contentsAdapter.notifyItemChanged(1);
        }

    }

    @Override
    public void setVideoError() {
        try {
            Toast.makeText(getApplicationContext(), "오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
        }catch (Exception e){

        }
        finish();
    }

    /**
     * time == -1 shows the remaining ad seconds with a playing label. A positive time shows a
     * countdown until skipping and keeps the label unclickable. Zero or any other negative value
     * shows the remaining seconds with a skip prompt and makes the label clickable. Example:
     * duration 30000 ms and position 12400 ms gives 17, and when nothing remains the number is
     * left out.
     */
    @Override
    public void setSkipView(int time) {
        tvAdTime.setVisibility(View.VISIBLE);
        if (time == -1) {
            String text = "";
            if(player != null){
                int seconds = (int)(player.getDuration() - player.getCurrentPosition())/1000;
                if(seconds > 0){
                    text = String.valueOf(seconds);
                }
            }
            tvAdTime.setText(text+" 광고 재생중 ");
            tvAdTime.setClickable(false);
        } else if(time > 0) {
            tvAdTime.setText(time+"초 후에\n 광고 넘기기 ");
            tvAdTime.setClickable(false);
        }else{
            String text = "";
            if(player != null){
                int seconds = (int)(player.getDuration() - player.getCurrentPosition())/1000;
                if(seconds > 0){
                    text = String.valueOf(seconds);
                }
            }
            tvAdTime.setText(text+" 광고 넘기기 ");
            tvAdTime.setClickable(true);
        }

    }

    @OnFocusChange(R.id.et_reply)
    public void onReplyClick(boolean hastFocus){
        Timber.e("hasFocus %s",hastFocus);
    }
    /**
     * Writing requires login. The text must pass the etReply validator and still be non-empty
     * after trimming, so whitespace-only input only shows a toast. The comment is sent with the
     * email, name and type held by the adapter.
     */
    @OnClick(R.id.bt_reply_confirm)
    public void onWriteReply(){
        if (!LoginUser.getInstance().isLogin()){
            showLoginDialog();
        }else {
            if (etReply.validate()) {
                String text = etReply.getText().toString()
                        .trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(getApplicationContext(), "내용을 입력해 주세요.", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (softKeyboard != null) softKeyboard.closeSoftKeyboard();
                    if (presenter != null && contentsAdapter != null)
                        presenter.getCommentWrite(contentsAdapter.getMyEmail(), contentsAdapter.getMyName(), text, contentsAdapter.getMyType());
                }
            }
        }
    }

    @Override
    public void writeCommentSuccess() {
        etReply.setText("");
    }

    /**
     * The row is removed by the chat's id; the position argument is not used for the removal.
     */
    @Override
    public void delComment(Chat item, int position) {
        if(contentsAdapter != null)contentsAdapter.removeChat(item.id);
    }

    /**
     * Keeps the screen on while a player is ready and playing. The listeners clear the flag on end
     * and on error.
     */
    @Override
    public void setWindow(boolean isKeep) {
        if (isKeep) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Locking hides the controller, and the live touch listener then consumes all touches.
     * Unlocking shows the controller again. The icon shows the state that a tap would switch to.
     */
    @OnClick(R.id.iv_lock_screen)
    public void lockScreen() {
        this.isScreenLock = !isScreenLock;
        ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);
        if (isScreenLock) {
            Toast.makeText(getApplicationContext(), "화면 잠금 모드가 설정 되었습니다.", Toast.LENGTH_SHORT).show();
            playerView.hideController();
        } else {
            playerView.showController();
            Toast.makeText(getApplicationContext(), "화면 잠금 모드가 해제 되었습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.orient)
    public void orientChange() {
        // The sensor listener is paused for one second so it cannot immediately undo the forced
        // orientation. It is re-enabled only if the activity is still resumed by then.
        if(orientationEventListener != null)orientationEventListener.disable();
        // 1초 후 재실행
        new Handler().postDelayed(() -> {
           if(orientationEventListener != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) orientationEventListener.enable();
        }, 1000);
        // Landscape forces portrait, and portrait forces sensor landscape. The orientation
        // listener later returns to SCREEN_ORIENTATION_SENSOR once the device is physically turned
        // the same way.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Only sets the URI on the shared builder. No player is created or prepared here.
     */
    public void play(Uri uri) {
        mediaSourceBuilder.setUri(uri);
    }
    /**
     * Unlike resetPlayer, this saves the current window and position before releasing, so a
     * pre-roll player built later can resume there. It also hides the buffering spinner and the
     * video surface.
     */
    private void releasePlayers() {
        if(video_progress.isShown())video_progress.setVisibility(View.GONE);
        if (player != null) {
            updateResumePosition();
            player.release();
            // 서피스뷰 숨김
            View mView =  playerView.getVideoSurfaceView();
            if (mView instanceof SurfaceView) {
                mView.setVisibility(View.INVISIBLE);
            }
            player = null;
        }
    }

    /**
     * Common player setup: adaptive track selection with default parameters, the application's
     * renderers factory and a default load control. playWhenReady is set, so playback starts as
     * soon as a prepared source is ready.
     */
    private SimpleExoPlayer createDefaultPlayer() {
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
        trackSelector.setParameters(new DefaultTrackSelector.ParametersBuilder(this).build());
        RenderersFactory renderersFactory = ((MainApplication) getApplication()).buildRenderersFactory();
        DefaultLoadControl loadControl = new DefaultLoadControl();
        SimpleExoPlayer     player           = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        player.setPlayWhenReady(true);

        return player;
    }
    /**
     * The saved position is cleared and the source prepared with resetPosition true, so live
     * playback always starts at the default position. The listener is removed before it is added
     * so it is registered only once.
     */
    private SimpleExoPlayer createOnAirPlayer() {
        SimpleExoPlayer        player           = createDefaultPlayer();
        clearResumePosition();
        player.prepare(mediaSourceBuilder.getMediaSource(), true, false);
        needRetrySource = false;
        player.removeListener(onAirListener);
        player.addListener(onAirListener);
        // Only the first metadata entry is examined. If it is an ID3 PRIV frame, its bytes are
        // decoded with the platform charset and parsed as JSON into MidSmrIdDto, which the
        // presenter uses to fetch a mid-roll. Payloads that are not JSON are logged and ignored.
        player.addMetadataOutput(metadata -> {
            if(metadata.get(0) instanceof PrivFrame){
                PrivFrame mPrivFrame = (PrivFrame)metadata.get(0);
                String meta = new String(mPrivFrame.privateData);
                Timber.e("meta data"+meta);

                MidSmrIdDto midSmrId;
                try {
                    midSmrId = new Gson().fromJson(meta, MidSmrIdDto.class);
                } catch (JsonSyntaxException e) {
                    Timber.e(e, "meta data is not json");
                    return;
                }

                presenter.getMidAd(midSmrId);
            }
        });
        // Ad-only labels are hidden, the quality selector is shown and the play and pause icons
        // are restored, since createAdPlayer clears them for ads.
        tvAdTime.setVisibility(View.GONE);
        tvInfo.setVisibility(View.GONE);
        tvBlock.setVisibility(View.GONE);
        exoPosition.setVisibility(View.GONE);
        exoDuration.setVisibility(View.GONE);
        radioGroup.setVisibility(View.VISIBLE);
        exoPlay.setImageResource(R.drawable.btn_play);
        exoPause.setImageResource(R.drawable.btn_pause);
        try {
            com.lanrero.logger.analytics.Analytics.getInstance()
                    .setGoal(6,1);
        }catch (Exception e){

        }

        return player;
    }

    /**
     * Live stream listener. Buffering with playWhenReady resets the lock and shows the spinner,
     * and every other state hides the spinner. READY while playing keeps the screen on and sends a
     * "0" video log. IDLE and ENDED reset the lock icon.
     */
    private Player.EventListener onAirListener = new Player.EventListener() {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Timber.e("onair playWhenReady %s playbackStae %s", playWhenReady, playbackState);
            if (playbackState == Player.STATE_BUFFERING && playWhenReady) {
                isScreenLock = false;
                ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);
                video_progress.setVisibility(View.VISIBLE);

            } else {
                video_progress.setVisibility(View.GONE);
            }
            if (playbackState == Player.STATE_READY ) {
                if (playWhenReady) {
                    setWindow(true);
                    presenter.sendOnAirVideoLog("0");
                }
            } else if (playbackState == Player.STATE_IDLE) {
                Timber.e("STATE_IDLE");
                isScreenLock = false;
                ivLockScreen.setImageResource(!isScreenLock ? R.drawable.ic_lock : R.drawable.ic_unlock);
            }else if (playbackState == Player.STATE_ENDED) {
                setWindow(false);
                isScreenLock = false;
                ivLockScreen.setImageResource(!isScreenLock ? R.drawable.ic_lock : R.drawable.ic_unlock);

            }
        }
        @Override
        public void onPlayerError(ExoPlaybackException e) {
            Timber.e("onair onPlayerError" + e.toString());
            setWindow(false);
            if(presenter != null)presenter.onPause();
            resetPlayer();
            clearResumePosition();

            if (isBehindLiveWindow(e)) {
                // Re-initialize player at the live edge.
                Timber.e("onair isBehindLiveWindow "+e);
                if(presenter != null)presenter.initOnAir();
            } else {
                Toast.makeText(getApplicationContext(), "오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Pre-roll listener. On READY while playing it shows the info label if a tracking URL made it
     * clickable, starts the per-second progress stream, keeps the screen on and logs START. On
     * ENDED it clears the saved position so no later pre-roll seeks into this one, logs COMPLETE
     * and reports the pre-roll as done.
     */
    private Player.EventListener preAdListener = new Player.EventListener() {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Timber.e("pre playWhenReady %s playbackStae %s", playWhenReady, playbackState);
            if (playbackState == Player.STATE_BUFFERING && playWhenReady) {
                video_progress.setVisibility(View.VISIBLE);
            } else {
                video_progress.setVisibility(View.GONE);
            }
            if (playbackState == Player.STATE_READY) {
                if (playWhenReady) {
                    if(tvInfo.isClickable())tvInfo.setVisibility(View.VISIBLE);
                    setMediaProgressListener(AdType.PRE);
                    setWindow(true);
                    presenter.sendAdVideoLog(AdType.PRE, SMR_AD_LOG.START);
                }
            } else if (playbackState == Player.STATE_ENDED) {
                clearResumePosition();
                setWindow(false);
                if(presenter != null){
                    presenter.sendAdVideoLog(AdType.PRE, SMR_AD_LOG.COMPLETE);
                    presenter.removeProgressListener();
                    presenter.showPreAd(true);
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            Timber.e("pre onPlayerError" + e.toString());
            setWindow(false);
            if(presenter != null)presenter.onPause();
            resetPlayer();
            // Here the saved position is cleared only when the error is not behind-live-window.
            // The behind-live-window case restarts on-air through the presenter.
            if (isBehindLiveWindow(e)) {
                // Re-initialize player at the live edge.
                Timber.e("pre isBehindLiveWindow "+e);
                if(presenter != null)presenter.initOnAir();
            } else {
                clearResumePosition();
                Toast.makeText(getApplicationContext(), "오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Mid-roll listener. It records each state so the delayed check can tell whether buffering is
     * still going on. The spinner appears only if buffering lasts a full second, which avoids a
     * flash on short stalls. READY and ENDED mirror the pre-roll listener but report through
     * showMidAd, and the saved position is not cleared on end.
     */
    private Player.EventListener midAdListener = new Player.EventListener() {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Timber.e("mid playWhenReady %s playbackStae %s", playWhenReady, playbackState);
            nowPlaybackState = playbackState;
            if (playbackState == Player.STATE_BUFFERING) {
                isScreenLock = false;
                ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getPlaybackState() == Player.STATE_BUFFERING) {
                            video_progress.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1000);
            } else {
                if (video_progress.getVisibility() == View.VISIBLE) {
                    video_progress.setVisibility(View.GONE);
                }
            }
            if (playbackState == Player.STATE_READY) {
                if (playWhenReady) {
                    if(tvInfo.isClickable())tvInfo.setVisibility(View.VISIBLE);
                    setMediaProgressListener(AdType.MID);
                    setWindow(true);
                    presenter.sendAdVideoLog(AdType.MID, SMR_AD_LOG.START);
                }
            } else if (playbackState == Player.STATE_ENDED) {
                setWindow(false);
                if(presenter != null){
                    presenter.sendAdVideoLog(AdType.MID, SMR_AD_LOG.COMPLETE);
                    presenter.removeProgressListener();
                    presenter.showMidAd(true);
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            Timber.e("mid onPlayerError" + e.toString());
            setWindow(false);
            if(presenter != null)presenter.onPause();
            resetPlayer();
            clearResumePosition();
            if (isBehindLiveWindow(e)) {
                // Re-initialize player at the live edge.
                Timber.e("mid isBehindLiveWindow "+e);
                if(presenter != null)presenter.initOnAir();
            } else {
                Toast.makeText(getApplicationContext(), "오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Both ad types replace the shared builder's URI with the ad URI. A pre-roll seeks to the
     * position saved by releasePlayers when one exists and is prepared without resetting it, so it
     * resumes where it left off. A mid-roll always starts from the beginning. Play and pause icons
     * are cleared, the quality selector is hidden, and the controller listener becomes a no-op so
     * the lock icon never appears during ads.
     */
    private SimpleExoPlayer createAdPlayer(AdType adType, Uri uri, String tracking_uri) {
        mediaSourceBuilder.setUri(uri);
        SimpleExoPlayer player =  createDefaultPlayer();
        boolean isTimeline = false;
        if(adType == AdType.PRE){
            // isTimeline is true only when releasePlayers saved a window, and it is passed negated
            // as resetPosition to prepare below.
            isTimeline = resumeWindow != C.INDEX_UNSET;
            if (isTimeline) player.seekTo(resumeWindow, resumePosition);
            player.removeListener(preAdListener);
            player.addListener(preAdListener);
            exoPosition.setVisibility(View.VISIBLE);
            exoDuration.setVisibility(View.VISIBLE);
        }else{
            player.removeListener(midAdListener);
            player.addListener(midAdListener);
            exoPosition.setVisibility(View.GONE);
            exoDuration.setVisibility(View.GONE);
        }
        exoPlay.setImageResource(0);
        exoPause.setImageResource(0);
        tvBlock.setVisibility(View.GONE);
        radioGroup.setVisibility(View.INVISIBLE);
        playerView.setControllerVisibilityListener(v->{});
        setTrackAdInfo(tracking_uri);
        player.prepare(mediaSourceBuilder.getMediaSource(), !isTimeline, false);
        needRetrySource = false;

        return player;
    }
    private int getPlaybackState(){
        return nowPlaybackState;
    }
    /**
     * Passes the ad playback position (in seconds) to the presenter once per second.
     */
    private void setMediaProgressListener(AdType adType) {
       // Example: at 12,400 ms of a playing pre-roll the pair is (12, PRE). While paused or with
       // no player it is (0, EMPTY). The interval ticks on the main thread, so reading the player
       // here stays on the thread it is used from.
       presenter.setMediaProgressListener(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
               .map(aLong->{
                   if(player != null && player.getPlayWhenReady()){
                       return new Pair<Integer,AdType>((int)(player.getCurrentPosition()/1000), adType);
                   }else {
                       return new Pair<Integer,AdType>(0, AdType.EMPTY);
                   }
               }));
    }

    /**
     * Called only from releasePlayers with a non-null player. A negative position is stored as 0,
     * and if reading it throws, the position becomes C.TIME_UNSET.
     */
    private void updateResumePosition() {
        resumeWindow = player.getCurrentWindowIndex();
        try {
            resumePosition = Math.max(0, player.getCurrentPosition());
        } catch (Exception e) {
            resumePosition = C.TIME_UNSET;
        }
    }

    /**
     * INDEX_UNSET is the marker createAdPlayer checks to decide not to seek.
     */
    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }
    /**
     * Walks the whole cause chain of a source error, because BehindLiveWindowException may be
     * wrapped. Renderer and other error types return false at once.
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
    /**
     * The dialog is built once and reused. It is non-focusable, non-touch-modal and non-touchable
     * so the drag keeps reaching the player view beneath it. The percent is clamped to 0 to 100
     * before it is shown.
     */
    private void showBrightnessDialog(int newBrightnessProgress) {
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getApplicationContext()).inflate(com.selrimex.broadcast.R.layout.jc_dialog_brightness, null);
            mDialogBrightnessTextView = (TextView) localView.findViewById(com.selrimex.broadcast.R.id.tv_brightness);
            mDialogBrightnessProgressBar = (ProgressBar) localView.findViewById(com.selrimex.broadcast.R.id.brightness_progressbar);
            mBrightnessDialog = new Dialog(this, com.selrimex.broadcast.R.style.jc_style_dialog_progress);
            mBrightnessDialog.setContentView(localView);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mBrightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = mBrightnessDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.CENTER;
            mBrightnessDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }
        if (newBrightnessProgress > 100) {
            newBrightnessProgress = 100;
        } else if (newBrightnessProgress < 0) {
            newBrightnessProgress = 0;
        }
        mDialogBrightnessTextView.setText(newBrightnessProgress + "%");
        mDialogBrightnessProgressBar.setProgress(newBrightnessProgress);
    }

    private void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
        }
    }

    /**
     * The mute icon is chosen from the raw percent before clamping, so any value at or below 0
     * shows it. The dialog is built once, like the brightness dialog, and does not take touches.
     */
    private void showVolumeDialog(float deltaY, int volumePercent) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.jc_dialog_volume, null);
            mDialogVolumeImageView = (ImageView) localView.findViewById(R.id.volume_image_tip);
            mDialogVolumeTextView = (TextView) localView.findViewById(R.id.tv_volume);
            mDialogVolumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            mVolumeDialog = new Dialog(this, com.selrimex.broadcast.R.style.jc_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = mVolumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.CENTER;
            mVolumeDialog.getWindow().setAttributes(localLayoutParams);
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
     * Landscape fills the screen with the player: system bars hidden, app bar and player container
     * at full height, list, input and toolbar hidden, the keyboard closed and the 16:9 ratio
     * removed with "0:0". Portrait restores a height-based 16:9 player, wrap_content heights and
     * the lower views. The container's parent must be a LinearLayout, or the casts fail.
     */
    private void requestLayout(){
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            hideSystemUI();
            orient.setImageResource(R.drawable.ic_screen_return);
            CoordinatorLayout.LayoutParams appbarParams = (CoordinatorLayout.LayoutParams)appbar.getLayoutParams();
            appbarParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            LinearLayout.LayoutParams constrainParams = (LinearLayout.LayoutParams)constrain.getLayoutParams();
            constrainParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentRecyclerView.setVisibility(View.GONE);
            input_frame.setVisibility(View.GONE);
            appbar.setExpanded(true);
            toolbar.setVisibility(View.GONE);
            if(softKeyboard != null)
                softKeyboard.closeSoftKeyboard();
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constrain);
            constraintSet.setDimensionRatio(R.id.player_view, "0:0");
            constraintSet.applyTo(constrain);
            if (playerView != null) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }
        }else{

            showSystemUI();
            orient.setImageResource(R.drawable.ic_screen_full);
            CoordinatorLayout.LayoutParams appbarParams = (CoordinatorLayout.LayoutParams)appbar.getLayoutParams();
            appbarParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            LinearLayout.LayoutParams constrainParams = (LinearLayout.LayoutParams)constrain.getLayoutParams();
            constrainParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            contentRecyclerView.setVisibility(View.VISIBLE);
            input_frame.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constrain);
            constraintSet.setDimensionRatio(R.id.player_view, "H,16:9");
            constraintSet.applyTo(constrain);
            if (playerView != null) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            }
        }
        // Read after the layout switch so the gesture math uses the current orientation's size.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Runs only in landscape. On KitKat and later, immersive sticky mode lets swiped-in system
     * bars hide again by themselves.
     */
    private void hideSystemUI() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int flagUI = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flagUI = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                flagUI = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            getWindow().getDecorView().setSystemUiVisibility(flagUI);
        }
    }

    private void showSystemUI() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Each time the window regains focus, for example after a dialog or toast, full-screen mode is
     * applied again. hideSystemUI ignores this in portrait.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }
    /**
     * Runs only while the mobile preference is off, and only CONNECTED events pass the filter.
     * Each one updates connectivity for the checks in resetPlayer and playButton. Moving onto a
     * mobile or WiMAX network while a player is ready and playing releases it and shows the
     * restriction toast.
     */
    private void setNetworkCheck(){
        if (!preferencesHelper.getMobileSetting()) {
            networkDisposable = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
                    .subscribeOn(Schedulers.io())
                    .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(connectivity -> {
                        this.connectivity = connectivity;
                        NetworkInfo.State state = connectivity.state();
                        String            type  = connectivity.typeName();
                        Timber.e("state: %s, typeName: %s", state, type);
                        if (NetworkInfo.State.CONNECTED == state && (TextUtils.equals("MOBILE", type) || TextUtils.equals("WIMAX", type))) {
                            if ((player != null ? player.getPlaybackState() : Player.STATE_IDLE) == Player.STATE_READY && player.getPlayWhenReady()) {
                                releasePlayers();
                                Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
    }
    @OnClick(R.id.exo_play)
    public void playButton(){
        // With no player the state counts as IDLE, so the tap leads to a fresh on-air request
        // rather than a resume.
        int     playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();

        if (!preferencesHelper.getMobileSetting() && connectivity != null && (TextUtils.equals("MOBILE", connectivity.typeName()) || TextUtils.equals("WIMAX", connectivity.typeName()))) {
            releasePlayers();
            Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.", Toast.LENGTH_SHORT).show();
        } else {
            // An idle or released player is rebuilt by asking the presenter to start on-air again,
            // but only after a reachability check succeeds. A failed check and a check error both
            // show the no-network toast. A live player just resumes.
            if (playbackState == Player.STATE_IDLE ) {
                // 인터넷 연결을 확인한 뒤 온에어를 다시 요청
                ReactiveNetwork.checkInternetConnectivity()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isConnectedToInternet -> {
                            if (isConnectedToInternet) {
                                presenter.initOnAir();
                            }else{
                                Toast.makeText(getApplicationContext(), "네트워크가 연결 되지 않았습니다.", Toast.LENGTH_SHORT).show();
                            }
                        }, (e)->{
                            Timber.e(e);
                            Toast.makeText(getApplicationContext(), "네트워크가 연결 되지 않았습니다.", Toast.LENGTH_SHORT).show();
                        });

            } else {
                player.setPlayWhenReady(true);
            }
        }
    }
    /**
     * Pausing also tells the presenter, as the lifecycle pause does.
     */
    @OnClick(R.id.exo_pause)
    public void pauseButton(){
        if(player != null){
            player.setPlayWhenReady(false);
            presenter.onPause();
        }
    }
    /**
     * The manager and its view binder are created once. The binder maps the row layout's CTA,
     * title, text, icon and privacy-icon views. When an ad loads, the adapter is told to insert
     * its ad rows. The ad unit id is set on every call, after creation.
     */
    private void initAds(){
        if(mNativeAdMgr == null){
            mNativeAdMgr = new ExelBidNativeManager(this, "", new OnAdNativeManagerListener() {
                @Override
                public void onFailed(String s, ExelBidError exelBidError) {
                    Timber.e("onFailed %s",exelBidError.toString());
                }

                @Override
                public void onShow(String s) {
                    Timber.e("onShow %s",s);
                }

                @Override
                public void onClick(String s) {
                    Timber.e("onClick %s",s);
                }

                @Override
                public void onLoaded(String s) {
                    Timber.e("onLoaded %s",s);
                    if(contentsAdapter != null)contentsAdapter.setAds();
                }
            });

            final NativeViewBinder binder = new NativeViewBinder.Builder(R.layout.row_onair_excel_bid_holder)
                    .callToActionButtonId(R.id.native_cta)
                    .titleTextViewId(R.id.native_title)
                    .textTextViewId(R.id.native_text)
                    .iconImageId(R.id.native_icon_image)
                    .adInfoImageId(R.id.native_privacy_information_icon_image).build();
            mNativeAdMgr.setNativeViewBinder(binder);
            mNativeAdMgr.setTestMode(false);
        }
        mNativeAdMgr.setAdUnitId("");

    }
}
