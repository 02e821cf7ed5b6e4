/*
 * Runs the program detail screen: an ExoPlayer video area above a list of detail and related
 * items, with purchase, bookmark, reply and share actions. The presenter loads the detail, fills
 * the list through setContent, and starts playback through setPlayUrl. After that it answers each
 * getNextVideo index with showNextAd or showContentVideo, and both store a URI in
 * mediaSourceBuilder before calling createPlayers. Player callbacks then drive ad logs, progress
 * reports, the three-minute preview and the age gate, and an ended ad advances currentAd. The
 * player is built in onResume and released in onPause, which keeps its position in resumeWindow
 * and resumePosition for the next build.
 */
package com.selrimex.broadcast.ui.detail;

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
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrimex.broadcast.MainApplication;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.exoplayer.ExoPlayerMediaSourceBuilder;
import com.selrimex.broadcast.exoplayer.WindowListener;
import com.selrimex.broadcast.smr.SMRResultAd;
import com.selrimex.broadcast.smr.SMR_AD_LOG;
import com.selrimex.broadcast.ui.MainActivity;
import com.selrimex.broadcast.ui.detail.reply.ReplyActivity;
import com.selrimex.broadcast.ui.login.LoginActivity;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.search.SearchDetailActivity;
import com.selrimex.broadcast.utils.Utils;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrero.logger.analytics.Analytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.List;

import timber.log.Timber;

/**
 * Plays three roles: the presenter's view, the window listener that toggles keep-screen-on, and
 * the player's event listener, which createFullPlayer registers on every player it builds. Swipe
 * gestures, the lock button and the orientation toggle share the player area with the standard
 * controller.
 */
public class ContentDetailActivity extends BaseActivity
        implements WindowListener, Player.EventListener , ContentDetailMvpView{
    /**
     * Intent extra keys written by intent() and read back by loadContent, showAdView and
     * showContentVideo; CONTENT_TYPE carries a PROGRAM_TYPE.
     */
    public static final String CONTENT_ID = "content_id";
    public static final String CONTENT_TYPE = "content_type";
    /**
     * Pixels a drag must travel on either axis before a gesture picks brightness or volume. It
     * also marks a band at the top of the player: drags that start with mDownY below it are
     * ignored.
     */
    public static final int THRESHOLD = 80;
    /**
     * Loading more starts when the last visible row is within this many rows of the end. For
     * example, with 20 items and row 18 visible, 20 <= 18 + 2 holds.
     */
    private static final int visibleThreshold = 2;
    private int lastVisibleItem;
    /**
     * Posts the delayed hide of the lock icon. Its callbacks are cleared whenever the controller
     * shows or hides and on each touch while locked, so only the latest timer survives.
     */
    private Handler mLockHandler = new Handler();

    /**
     * Adds the keep-screen-on flag when playback really starts (STATE_READY with playWhenReady)
     * and clears it on end of playback and on errors.
     */
    @Override
    public void setWindow(boolean isAddFlag) {
        if(isAddFlag){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.amvMenu)
    ActionMenuView actionMenuView;
    @BindView(R.id.content_recyclerView)
    RecyclerView recyclerView;
    /**
     * Spinner shown only while the player buffers with playWhenReady set; releasePlayers also
     * hides it.
     */
    @BindView(R.id.video_progress)
    View video_progress;
    @BindView(R.id.tv_error)
    View errorView;
    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.ad_time)
    TextView tvAdTime;
    @BindView(R.id.ad_info)
    TextView tvInfo;
    @BindView(R.id.bottom_frame)
    View bottom_frame;
    @BindView(R.id.constrain)
    ConstraintLayout constrain;
    @BindView(R.id.content_frame)
    View content_frame;
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.iv_lock_screen)
    ImageView ivLockScreen;
    @BindView(R.id.exo_quality)
    TextView exo_quality;
    @BindView(R.id.iv_scrap)
    ImageView iv_scrap;
    @BindView(R.id.tv_reply)
    TextView tv_reply;
    @BindView(R.id.exo_duration)
    TextView exo_duration;
    /**
     * Preview overlays: fl_3min sits over a playing three-minute preview of a paid VOD, and
     * fl_3min_full covers the player once that preview has ended; both carry a buy button.
     */
    @BindView(R.id.fl_3min)
    View fl_3min;
    @BindView(R.id.fl_3min_full)
    View fl_3min_full;
    /**
     * Age-gate cover, shown with the player paused when 19-rated content meets a viewer who may
     * not watch it.
     */
    @BindView(R.id.fl_19age_full)
    View fl_19age_full;
    @BindView(R.id.tv_19age)
    TextView tv_19age;
    @BindView(R.id.tv_19age_certification)
    TextView tv_19age_certification;


    /**
     * Both buy buttons; buyProduct disables them before the purchase check and hands this list to
     * the presenter.
     */
    @BindViews({R.id.tv_buy_3min,R.id.tv_buy_3min_full})
    List<View> buyView;

    @BindView(R.id.orient)
    ImageButton orient;
    @BindView(R.id.exo_progress)
    DefaultTimeBar timeBar;

    /**
     * Last connected network reported by setNetworkCheck. It is null until the first report and is
     * reset in onPause; while it is null, the mobile-network checks let playback through.
     */
    Connectivity connectivity;

    /**
     * Built on the first non-empty setContent for each content; onNewIntent sets it to null so the
     * next content gets a fresh adapter.
     */
    ContentDetailAdapter contentDetailAdapter;

    /**
     * True from showNextAd until showContentVideo. It switches progress ticks to ad logs, hides
     * the quality label, disables seeking and keeps the lock icon from appearing.
     */
    boolean isAdPlaying;

    /**
     * Playback position saved by updateResumePosition when a player is released or fails, and
     * cleared to C.TIME_UNSET before an ad and for new content; createFullPlayer seeks to it.
     */
    private long resumePosition;
    /**
     * Window index paired with resumePosition; C.INDEX_UNSET means the next player starts from the
     * default position.
     */
    private int resumeWindow;

    /**
     * Holds the URI of the item to play. onNewIntent replaces it with an empty builder, so nothing
     * plays until the presenter supplies a new URL.
     */
    private ExoPlayerMediaSourceBuilder mediaSourceBuilder;

    private Disposable networkDisposable;

    /**
     * Index into the presenter's play sequence: setPlayUrl resets it to 0, and nextVideo advances
     * it after an ad ends or is skipped.
     */
    private int currentAd;

    /**
     * Set when the player reports an error and cleared when a new player is built; while it is
     * set, position jumps update the resume position.
     */
    private boolean needRetrySource;

    /**
     * Drives the once-a-second progress tick; createPlayers creates it lazily and clears its
     * pending callbacks before each new player.
     */
    private Handler mHandler;

    OrientationEventListener orientationEventListener;

    /**
     * Built on the first showPurChaseDialog and reused afterwards. The dialog* fields below point
     * into its layout and stay null until then.
     */
    AlertDialog purChaseDialog;

    RadioGroup dialogrg;
    RadioButton dialogrg1;
    RadioButton dialogrg2;
    RadioButton dialogrg3;
    TextView dialogtv_product;
    TextView dialogtv_quality;
    TextView dialogtv_price;
    TextView dialogtv_mycash;
    TextView dialogtv_minus_cash;
    TextView dialogtv_cash_result;
    TextView dialogtv_submit;
    TextView dialogtv_cancel;
    TextView dialogtv_quality_message;

    PreferencesHelper preferencesHelper;

    /**
     * Created in onViewReady before anything calls it; every data load, report and purchase
     * request goes through it.
     */
    ContentDetailPresenter presenter;


    @Override
    protected int getResourceLayout() {
        return R.layout.activity_content_detail;
    }

    /**
     * The setup order matters. The presenter must exist before the scroll listener or loadContent
     * can call it, and requestLayout must run before the first touch because it records the screen
     * size used by the gesture math.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        toolbar.setTitle("");

        // The menu is inflated into this ActionMenuView rather than into the toolbar, so its item
        // clicks are forwarded by hand to onOptionsItemSelected.
        actionMenuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        preferencesHelper = PreferencesHelper.getInstance(getApplicationContext());
        presenter = new ContentDetailPresenter(Retrofit2Client.getInstance().getApiService(), preferencesHelper);
        presenter.attachView(this);

        requestLayout();

        // Needed by the volume gesture that initTextureViewControlsTouch installs on the next
        // line.
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        initTextureViewControlsTouch();
        mediaSourceBuilder = new ExoPlayerMediaSourceBuilder(getApplicationContext());


        // Works together with orientChange. When the system auto-rotate setting is on, a forced
        // orientation is handed back to the sensor once the device is physically held in the
        // orientation being shown; when auto-rotate is off, the current orientation is locked
        // instead.
        orientationEventListener=  new OrientationEventListener(this.getApplicationContext(),SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {

                if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1){//自动旋转已经打开

                    int o = ContentDetailActivity.this.getResources().getConfiguration().orientation;
                    boolean isSensorMode = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR;

                    // hand rotation back to the sensor once the device is held the way the screen is shown
                    if (o == Configuration.ORIENTATION_LANDSCAPE) {
                        // Landscape counts as held when the sensor angle lies strictly between 80
                        // and 100 or between 260 and 280 degrees, such as 90 or 270.
                        if(((orientation<100 && orientation>80)||(orientation<280 && orientation>260)) && !isSensorMode){
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    } else if (o == Configuration.ORIENTATION_PORTRAIT
                            && ((orientation>0 && orientation<10)||(orientation>350 && orientation<360)) && !isSensorMode) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }else {
                    // SCREEN_ORIENTATION_LOCKED keeps whatever orientation is showing; the guard
                    // avoids requesting it again on every sensor event.
                    if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LOCKED){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    }
                }
            }
        };



        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The listener fires on every scroll callback, so loadContentList can be requested
                // again each time while the end stays within reach.
                int totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    Timber.e("loadmore!!!!");
                    presenter.loadContentList();
                }
            }
        });

        loadContent();


    }

    /**
     * Reached when intent() opens another item while this screen is on top, because of SINGLE_TOP
     * with CLEAR_TOP. The same activity is reset for the new content instead of a new one
     * starting.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // A new empty builder makes isSetVideo false, so createPlayers does nothing until the
        // presenter hands over the new item's URL.
        mediaSourceBuilder = new ExoPlayerMediaSourceBuilder(getApplicationContext());
        setIntent(intent);
        clearResumePosition();
        releasePlayers();
        isScreenLock = false;
        ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);
        // Dropping the adapter makes setContent build a new one, and that new adapter's zero count
        // also brings the list back to the top through the fewer-than-three check.
        contentDetailAdapter = null;
        recyclerView.setAdapter(null);
        // Re-expands the app bar so the player area is in view for the new content.
        appbar.setExpanded(true);
        loadContent();
    }

    /**
     * Items go into actionMenuView's menu, not into the Menu passed in.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, actionMenuView.getMenu());
        return true;
    }

    /**
     * Every menu item does the same thing: whichever item was tapped, it returns to MainActivity
     * with CLEAR_TOP.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        return true;
    }


    /**
     * Resets UI left from the previous content, then asks the presenter for the detail (and with
     * it the bookmark state).
     */
    void loadContent() {
        setLike(false);
        showAdView(false);
        fl_3min.setVisibility(View.GONE);
        fl_3min_full.setVisibility(View.GONE);
        fl_19age_full.setVisibility(View.GONE);

        exo_quality.setText("");
        tv_reply.setText("0");
        // The id and type come from the extras set by intent(); the type is null when that extra
        // is missing.
        presenter.loadContentDetail(getIntent().getStringExtra(CONTENT_ID), (PROGRAM_TYPE) getIntent().getSerializableExtra(CONTENT_TYPE));
    }


    /**
     * Re-applies the portrait or landscape layout and refreshes the stored screen size after a
     * configuration change delivered to this activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    /**
     * setNetworkCheck delivers its result asynchronously on the main thread, so createPlayers here
     * still sees connectivity as null. If the first report is a mobile network while content
     * plays, the subscriber releases the player afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        Timber.e("life cycle onResume ");

        setNetworkCheck();
        createPlayers();

        // Sensor listening is enabled only when the device can report orientation; onPause
        // disables it again.
        if (orientationEventListener != null && orientationEventListener.canDetectOrientation()){
            orientationEventListener.enable();
        }


    }

    /**
     * Mirrors onResume: the network watcher is disposed and the player is released, which stores
     * its position for the next createPlayers.
     */
    @Override
    public void onPause() {
        super.onPause();

        Timber.e("life cycle onPause ");

        connectivity = null;
        if (networkDisposable != null) {
            networkDisposable.dispose();
        }
        releasePlayers();

        if(orientationEventListener!=null){
            orientationEventListener.disable();
        }
    }


    /**
     * Undoes the attachView made in onViewReady.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(presenter != null){
            presenter.detachView();
        }

    }

    /**
     * True once play() has stored a URI in the current builder; createPlayers and the touch
     * handler both wait for it.
     */
    public boolean isSetVideo(){

        return mediaSourceBuilder != null && mediaSourceBuilder.getUri() != null;
    }


    /**
     * Saves the position before releasing, so the next createFullPlayer can seek back to it. The
     * SurfaceView stays hidden until createPlayers shows it again, and a released player leaves
     * the field null.
     */
    @Override
    public void releasePlayers() {

        if (video_progress.isShown()) {
            video_progress.setVisibility(View.GONE);
        }

        if (player != null) {
            updateResumePosition();
            player.release();
            View surfaceView = playerView.getVideoSurfaceView();
            if (surfaceView instanceof SurfaceView) {
                surfaceView.setVisibility(View.INVISIBLE);
            }
            player = null;
        }
    }

    /**
     * Builds a player for the stored URI. It returns without one when there is no URI, releases
     * any previous player, matches the resize mode to the orientation, and refuses on a mobile
     * network when the mobile setting is off. Called from onResume, the presenter callbacks, error
     * recovery and the play button.
     */
    private void createPlayers() {


        if (!isSetVideo()) {
            Timber.e("return url null");
            return;
        }


        // The old player is released directly rather than through releasePlayers, so the saved
        // resume position is not overwritten here.
        if (player != null) {
            player.release();
        }
        player = null;

        View surfaceView = playerView.getVideoSurfaceView();
        if (surfaceView instanceof SurfaceView) {
            surfaceView.setVisibility(View.VISIBLE);
        }


        if (playerView != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            }
        }

        // Removing pending callbacks stops a progress tick scheduled for the previous player from
        // running against the new one.
        if(mHandler == null){
            mHandler = new Handler();
        }else {
            mHandler.removeCallbacksAndMessages(null);
        }

        // In that case player stays null, which playButton reads as the idle state.
        if (!preferencesHelper.getMobileSetting() && connectivity != null && (TextUtils.equals("MOBILE", connectivity.typeName()) || TextUtils.equals("WIMAX", connectivity.typeName()))) {
            Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        player = createFullPlayer();
        playerView.setPlayer(player);
        // The lock icon follows the controller. It appears with the controller only while content
        // (not an ad) is set to play, and any pending hide timer is dropped first.
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {

            @Override
            public void onVisibilityChange(int visibility) {
                mLockHandler.removeCallbacksAndMessages(null);
                if(visibility == View.VISIBLE) {
                    if (!isAdPlaying && player != null && player.getPlayWhenReady()) {
                        ivLockScreen.setVisibility(View.VISIBLE);
                    }
                }else{
                    ivLockScreen.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Builds the player, decides whether it starts by itself, seeks to any saved position and
     * prepares the source. For a VOD it then either swaps in a three-minute clip for paid content
     * not yet bought, or sends the free-play and watch reports.
     */
    private SimpleExoPlayer createFullPlayer() {
        RenderersFactory renderersFactory = ((MainApplication) getApplication()).buildRenderersFactory();
        ExoTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(this, adaptiveTrackSelectionFactory);
        trackSelector.setParameters(new DefaultTrackSelector.ParametersBuilder(this).build());
        LoadControl loadControl = new DefaultLoadControl();
        SimpleExoPlayer player =
                new SimpleExoPlayer.Builder(this, renderersFactory)
                        .setTrackSelector(trackSelector)
                        .setLoadControl(loadControl)
                        .build();
        // Unlike the check in createPlayers, this one pauses on any network other than WIFI when
        // the mobile setting is off. With connectivity still null, the player starts at once.
        if(!preferencesHelper.getMobileSetting() && (connectivity != null && !TextUtils.equals("WIFI", connectivity.typeName()))){
            player.setPlayWhenReady(false);
        }else {
            player.setPlayWhenReady(true);
        }

        // With a saved window the seek comes first and prepare is told not to reset the position;
        // without one, prepare starts from the default position.
        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            player.seekTo(resumeWindow, resumePosition);
        }
        player.prepare(mediaSourceBuilder.getMediaSource(), !haveResumePosition, false);

        fl_3min.setVisibility(View.GONE);
        fl_3min_full.setVisibility(View.GONE);

        if (presenter != null) {
            ContentDetail detail = presenter.getContentDetail();
            if(detail != null && TextUtils.equals(detail.p_type, "vod")){
                String buyQuality = detail.buyQuality;
                // Paid and not yet bought means buyQuality is empty and is_free is "N";
                // onPlayerStateChanged repeats this same test to show the preview overlays.
                if (TextUtils.isEmpty(buyQuality) && TextUtils.equals("N", detail.is_free)) {
                    // unpurchased paid VOD: only the first 3 minutes (in microseconds) are playable
                    player.prepare(new ClippingMediaSource(mediaSourceBuilder.getMediaSource(), 0L, 3 * 60 * 1000000L), !haveResumePosition, false);
                    Timber.e("3Min produce PLAY");
                    // Preview plays report analytics goal 4, with the product key built as p_id,
                    // an underscore and p_turn; for example, p_id "A12" with p_turn "3" gives
                    // "A12_3".
                    Analytics.getInstance().setGoal(4, 1);
                    Analytics.getInstance().setGoalProduct(new String[]{detail.p_id + "_" + detail.p_turn});
                    Analytics.getInstance().setGoalProductType(new String[]{"TYPE1"});
                    Analytics.getInstance().sendTransaction();
                } else {
                    // Free content reports goal 3, but not while an ad is the item being played.
                    if (TextUtils.equals("Y", detail.is_free) && !isAdPlaying) {
                        Timber.e("FREE produce PLAY");

                        Analytics.getInstance().setGoal(3, 1);
                        Analytics.getInstance().setGoalProduct(new String[]{detail.p_id + "_" + detail.p_turn});
                        Analytics.getInstance().setGoalProductType(new String[]{"TYPE1"});
                        Analytics.getInstance().sendTransaction();
                    }
                    // For bought content, the watch report goes out when the bought quality is the
                    // one now playing, or when the bought quality is VH or VU whatever is playing.
                    // Bought VH while playing VG sends it; bought VG while playing VH does not.
                    if (presenter != null && !isAdPlaying) {
                        String currentQuality = detail.currentQuality;
                        String buyq = detail.buyQuality;
                        if (!TextUtils.isEmpty(buyq)) {
                            if (TextUtils.equals(currentQuality, buyq)) {
                                presenter.sendVodWatch();
                            } else {
                                if (TextUtils.equals(buyq, "VH") || TextUtils.equals(buyq, "VU")) {
                                    presenter.sendVodWatch();
                                }
                            }
                        }
                    }
                }
            }

        }

        // A new player clears the retry flag; the listener is attached last, after the prepare
        // calls above.
        needRetrySource = false;
        player.addListener(this);


        return player;
    }


    /**
     * SINGLE_TOP with CLEAR_TOP makes an already open detail screen receive onNewIntent instead of
     * stacking another one.
     */
    public static Intent intent(Context context, String id, PROGRAM_TYPE type) {
        Intent intent = new Intent(context, ContentDetailActivity.class);
        intent.putExtra(CONTENT_ID, id);
        intent.putExtra(CONTENT_TYPE, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Switches between the full-screen landscape layout and the portrait layout, which has the
     * toolbar, the bottom bar and a 16:9 player. It then stores the screen size in the current
     * orientation for the gesture math.
     */
    private void requestLayout() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //landscape
            hideSystemUI();
            orient.setImageResource(R.drawable.ic_screen_return);
            toolbar.setVisibility(View.GONE);
            bottom_frame.setVisibility(View.GONE);

            ((LinearLayout.LayoutParams) constrain.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;

            ((CoordinatorLayout.LayoutParams) content_frame.getLayoutParams()).setBehavior(null);
            // Removing the AppBarLayout scrolling behavior stops the content frame from being laid
            // out below the app bar, so it can fill the screen.
            content_frame.requestLayout();
            ConstraintSet set = new ConstraintSet();
            set.clone(constrain);
            // Replaces the portrait 16:9 ratio so the player takes the full size of constrain.
            set.setDimensionRatio(R.id.player_view, "0:0");
            set.applyTo(constrain);

            if (playerView != null) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }

        } else {
            //portrait
            showSystemUI();

            orient.setImageResource(R.drawable.ic_screen_full);
            ((CoordinatorLayout.LayoutParams) content_frame.getLayoutParams()).setBehavior(new AppBarLayout.ScrollingViewBehavior());
            // The scrolling behavior restored on the line above places the content below the app
            // bar again in portrait.
            content_frame.requestLayout();
            ((LinearLayout.LayoutParams) constrain.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;

            toolbar.setVisibility(View.VISIBLE);
            bottom_frame.setVisibility(View.VISIBLE);

            ConstraintSet set = new ConstraintSet();
            set.clone(constrain);
            // Height follows width at 16:9: a 1080-pixel-wide player becomes about 608 pixels
            // high.
            set.setDimensionRatio(R.id.player_view, "H,16:9");
            set.applyTo(constrain);

            if (playerView != null) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            }
        }
        // Both values change with orientation, which is why they are re-read on each layout pass.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Acts only in landscape, so the call from onWindowFocusChanged leaves the portrait bars
     * alone.
     */
    private void hideSystemUI() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // SYSTEM_UI_FLAG_IMMERSIVE_STICKY needs API 19 (KITKAT); older versions get only the
            // plain hide flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(flag
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(flag
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar and hide navigation bar
            }
        }
    }

    /**
     * Clears both the window full-screen flag and the decor flags that hideSystemUI set.
     */
    private void showSystemUI() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * When focus returns after a dialog or another window, immersive mode is re-applied in
     * landscape.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // hide navigation bar
            hideSystemUI();
        }
    }

    /**
     * Needs a non-null player. A negative position becomes 0, and if reading the position throws,
     * it becomes C.TIME_UNSET while the window index is still kept.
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
     * With both values unset, the next createFullPlayer does not seek and starts from the default
     * position.
     */
    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }


    /**
     * Re-posted by updateProgressBar each time, forming a loop that lasts while the player is
     * meant to play.
     */
    private final Runnable updateProgressAction =
            new Runnable() {
                @Override
                public void run() {
                    updateProgressBar();
                }
            };

    /**
     * Runs one tick of the progress loop. While the player exists and is meant to play, it reports
     * either the ad midpoint log with the elapsed whole seconds or the content position and
     * duration through sendUrl. It then schedules the next tick unless playback is idle or ended;
     * a paused player ends the loop, and onPlayerStateChanged restarts it.
     */
    private void updateProgressBar() {

        if (player != null && player.getPlayWhenReady()) {
            long duration = player == null ? 0 : player.getDuration();
            long position = player == null ? 0 : player.getCurrentPosition();
            if (isAdPlaying) {
                // For example, 7,450 ms into an ad gives second 7.
                int second = (int) (position / 1000);
                presenter.sendAdLog(second, SMR_AD_LOG.MID_POINT, currentAd);
            } else {
                presenter.sendUrl(null, position, duration);
            }

            long bufferedPosition = player == null ? 0 : player.getBufferedPosition();

            // Both the Runnable and onPlayerStateChanged call this method, so the pending tick is
            // removed first to keep a single chain.
            mHandler.removeCallbacks(updateProgressAction);

            int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
            if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                long delayMs;
                if (isAdPlaying) {
                    delayMs = 1000;
                } else if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                    // Aims at the next whole second of playback. At 12,350 ms the delay is 650 ms;
                    // at 12,900 ms the 100 ms gap is under 200, so it grows to 1,100 ms.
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

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Handles every playback state change. It refreshes the ad overlay, the buffering spinner and
     * the lock state, and ends with updateProgressBar so the tick loop follows each change.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Timber.e("playWhenReady %s", playWhenReady);

        showAdView(isAdPlaying);

        // Buffering while meant to play shows the spinner and always unlocks the screen.
        if (playbackState == Player.STATE_BUFFERING && playWhenReady) {
            video_progress.setVisibility(View.VISIBLE);
            isScreenLock = false;
            ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);

        } else {
            video_progress.setVisibility(View.GONE);
        }

        if (playbackState == Player.STATE_READY) {

            // Playback has really started: the screen stays on, and all overlays are cleared
            // before the ad or content branch decides what to show again.
            if (playWhenReady) {

                setWindow(true);
                fl_3min.setVisibility(View.GONE);
                fl_3min_full.setVisibility(View.GONE);
                fl_19age_full.setVisibility(View.GONE);
                if (isAdPlaying) {
                    // Ad start log at second 0 for the ad index now playing.
                    presenter.sendAdLog(0, SMR_AD_LOG.START, currentAd);
                } else {
                    // Content start report. After it, the age gate and the preview overlay are
                    // evaluated on every READY with playWhenReady, including resuming after a
                    // pause.
                    presenter.sendUrl("0", 0, 0);
                    if (presenter != null) {
                        ContentDetail detail = presenter.getContentDetail();
                        if (detail != null) {
                            // Utils.getContentAge turns the detail's content_age into a number
                            // that is compared against 19.
                            int age = Utils.getContentAge(detail.content_age);
                            Timber.e("content_age : " + age);

                            // 19-rated content plays only for a logged-in TVSelrimexUser aged 19 or
                            // over. Any other logged-in user, and anyone not logged in, is paused
                            // behind fl_19age_full with the certification line shown.
                            if( age == 19) {
                                if(LoginUser.getInstance().isLogin()){
                                    LoginItem loginItem = LoginUser.getInstance().getUser();

                                    if(loginItem instanceof TVSelrimexUser){
                                        TVSelrimexUser user = (TVSelrimexUser)loginItem;
                                        int userAge = user.age;
                                        // Logged-in users under 19 are paused behind the age
                                        // cover, without the certification line.
                                        if(userAge < 19){
                                            if(player != null){
                                                player.setPlayWhenReady(false);
                                            }

                                            fl_19age_full.setVisibility(View.VISIBLE);
                                            tv_19age.setText(age + "세 미만 청소년은 감상하실 수 없는 \n동영상 입니다.");


                                            tv_19age_certification.setVisibility(View.GONE);

                                            Timber.e(age +"세 미만입니다!");
                                        }else {
                                            Timber.e(age +"세 이상입니다!");

                                            // An adult viewer still sees the preview overlay when
                                            // the VOD is paid and not bought.
                                            if (TextUtils.equals(detail.p_type, "vod") && TextUtils.isEmpty(detail.buyQuality) && TextUtils.equals("N", detail.is_free)) {
                                                fl_3min.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    }else if(age == 19){
                                        // Covers a logged-in account of another kind: playback is
                                        // paused and the login-required line is shown.
                                        if(player != null){
                                            player.setPlayWhenReady(false);
                                        }

                                        fl_19age_full.setVisibility(View.VISIBLE);
                                        tv_19age.setText(age + "세 미만 청소년은 감상하실 수 없는 \n동영상 입니다.");

                                        tv_19age_certification.setVisibility(View.VISIBLE);
                                        tv_19age_certification.setText("한빛TV 로그인 사용자만 감상 할 수 있습니다.");
                                    }else if (TextUtils.equals(detail.p_type, "vod") && TextUtils.isEmpty(detail.buyQuality) && TextUtils.equals("N", detail.is_free)) {
                                        fl_3min.setVisibility(View.VISIBLE);
                                    }

                                }else {
                                    if(player != null){
                                        player.setPlayWhenReady(false);
                                    }
                                    fl_19age_full.setVisibility(View.VISIBLE);
                                    tv_19age.setText(age + "세 미만 청소년은 감상하실 수 없는 동영상으로\n본인인증 후 이용이 가능합니다.");
                                    tv_19age_certification.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // Content not rated 19 only needs the preview overlay check.
                                if (TextUtils.equals(detail.p_type, "vod") && TextUtils.isEmpty(detail.buyQuality) && TextUtils.equals("N", detail.is_free)) {
                                    fl_3min.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }

        } else if (playbackState == Player.STATE_IDLE) {
            // The idle state (no media, stopped or failed) unlocks the screen.
            Timber.e("STATE_IDLE");
            isScreenLock = false;
            ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);
        } else if (playbackState == Player.STATE_ENDED) {
            // End of playback lets the screen time out again and unlocks it.
            setWindow(false);
            isScreenLock = false;
            ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);

            // A finished ad is logged as complete and the next index is requested; the presenter
            // answers with another ad or the content.
            if(isAdPlaying){
                presenter.sendAdLog(0, SMR_AD_LOG.COMPLETE, currentAd);
                nextVideo();
            }else {
                // At the end of content, the "4/4" report is sent and the player rewinds to 0 and
                // pauses.
                presenter.sendUrl("4/4", 0, 0);
                player.seekTo(0);
                player.setPlayWhenReady(false);

                if (!isAdPlaying) {
                    if (presenter != null) {
                        ContentDetail detail = presenter.getContentDetail();
                        if (detail != null) {
                            if (TextUtils.equals(detail.p_type, "vod")) {
                                String buyQuality = detail.buyQuality;
                                // For a preview clip the end comes at the three-minute cut, so the
                                // large purchase cover replaces the small overlay.
                                if (TextUtils.isEmpty(buyQuality) && TextUtils.equals("N", detail.is_free)) {
                                    fl_3min_full.setVisibility(View.VISIBLE);
                                    fl_3min.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }

        }
        updateProgressBar();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * A BehindLiveWindowException means the saved position is no longer inside the live window, so
     * it is dropped and a player is rebuilt at the default position. Any other error keeps the
     * position, so a later createPlayers, such as from the play button on an idle player, resumes
     * there.
     */
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        needRetrySource = true;
        if (isBehindLiveWindow(e)) {
            Timber.e("isBehindLiveWindow " + e);
            clearResumePosition();
            createPlayers();
        } else {
            Timber.e("isBehindLiveWindow2 " + e);
            updateResumePosition();
        }
        setWindow(false);
    }

    /**
     * Keeps the resume position current while a failed source waits for a retry.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        if (needRetrySource) {
            updateResumePosition();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    /**
     * Only source errors qualify; the cause chain is walked to any depth looking for
     * BehindLiveWindowException.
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

    private float roundOffset(float offset, int placesD) {
        return (float) (Math.round(offset * Math.pow(10.0, placesD)) / Math.pow(10.0, placesD));
    }

    /**
     * Watches connectivity only when the mobile-playback setting is off. Each connected network is
     * stored in connectivity, and a switch to MOBILE or WIMAX while content plays releases the
     * player and shows the restriction toast. The subscription lives from onResume to onPause.
     */
    private void setNetworkCheck() {
        if (!preferencesHelper.getMobileSetting()) {
            networkDisposable =
                    ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
                            .subscribeOn(Schedulers.io())
                            .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Connectivity>() {
                                @Override
                                public void accept(Connectivity conn) {
                                    connectivity = conn;
                                    final NetworkInfo.State state = conn.state();
                                    final String typeName = conn.typeName();
                                    Timber.e("state: %s, typeName: %s", state, typeName);

                                    if (NetworkInfo.State.CONNECTED == state && (TextUtils.equals("MOBILE", typeName) || TextUtils.equals("WIMAX", typeName))) {
                                        // A null player maps to 1, Player.STATE_IDLE, which is not
                                        // STATE_READY, so getPlayWhenReady is never reached on
                                        // null.
                                        if ((player == null ? 1 : player.getPlaybackState()) == Player.STATE_READY && player.getPlayWhenReady()) {
                                            releasePlayers();
                                            Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            });
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Turning the loading view on also hides the error view; turning it off leaves the error view
     * as it is.
     */
    @Override
    public void showLoading(boolean onOff) {
        Timber.e("show loading %s", onOff);
        if (onOff) {
            errorView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(onOff ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the UI thread, so the presenter may call it from any thread. A null or empty list
     * shows the error view; otherwise the first item must be the ContentDetail that feeds
     * analytics and the reply count.
     */
    @Override
    public void setContent(List<DetailItem> detail) {
        runOnUiThread(() -> {
            if (detail == null || detail.isEmpty()) {
                setErrorView();
            } else {

                ContentDetail detail1 = (ContentDetail) detail.get(0);
                // Analytics failures are swallowed so they cannot stop the list from showing.
                try {
                    Analytics.getInstance().setProduct(detail1.content_id + "_" + detail1.p_turn, detail1.title);

                    if (TextUtils.equals("Y", detail1.is_free)) {
                        Analytics.getInstance().setProductType("TYPE2");
                    } else {
                        Analytics.getInstance().setProductType("TYPE1");
                    }
                    Analytics.getInstance().setPageIdentity("PDV");
                } catch (Exception e) {

                }
                // A negative reply count is displayed as 0.
                tv_reply.setText("" + Math.max(detail1.reply_count, 0));
                showLoading(false);
                recyclerView.setVisibility(View.VISIBLE);

                if (contentDetailAdapter == null) {
                    // The item type decides what a click does. Type -1 with a String id opens that
                    // VOD (any other value shows a toast), -2 with a String opens a tag search,
                    // and any other type with a ContentDetail opens it as VOD or CLIP according to
                    // p_type.
                    contentDetailAdapter = new ContentDetailAdapter(Glide.with(this), getApplicationContext(), (clicked, itemType) -> {
                        if (itemType == -1) {

                            if (clicked instanceof String) {
                                startActivity(intent(getApplicationContext(), (String) clicked, PROGRAM_TYPE.VOD));
                            } else {
                                Toast.makeText(getApplicationContext(), "회차 정보가 없습니다.", Toast.LENGTH_SHORT).show();
                            }

                        } else if (itemType == -2) {
                            if (clicked instanceof String) {
                                startActivity(SearchDetailActivity.intent(getApplicationContext(), (String) clicked, "TAG"));
                            }
                        } else {

                            if (clicked instanceof ContentDetail) {
                                ContentDetail click = (ContentDetail) clicked;

                                if (TextUtils.equals(click.p_type, "vod")) {
                                    startActivity(intent(getApplicationContext(), click.content_id, PROGRAM_TYPE.VOD));
                                } else {
                                    startActivity(intent(getApplicationContext(), click.content_id, PROGRAM_TYPE.CLIP));
                                }
                            }
                        }


                    });
                    recyclerView.setAdapter(contentDetailAdapter);
                }

                // The count is taken before the update. When the adapter held fewer than three
                // items, as after a reset, the list is scrolled to the top 500 ms later.
                int currentCount = contentDetailAdapter.getItemCount();
                contentDetailAdapter.setItemList(detail);
                if(currentCount < 3){
                    new Handler().postDelayed(() -> {
                        try {
                            // The delayed scroll checks for a missing view and ignores any
                            // failure, including a missing layout manager.
                            if (recyclerView != null) {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                layoutManager.scrollToPositionWithOffset(0, 0);
                            }
                        } catch (Exception e) {

                        }
                    }, 500);

                }
            }
        });
    }

    /**
     * Opens a bottom sheet listing the qualities that have a non-empty video_id and checks the
     * current one. The change listener is attached after that preselection so it does not fire for
     * it. A choice then switches stream for free content or starts a purchase for paid content,
     * and closes the sheet.
     */
    @OnClick(R.id.exo_quality)
    public void clickQuality() {
        ContentDetail detail = presenter.getContentDetail();
        if (detail != null) {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_quality, null);
            RadioGroup rg = view.findViewById(R.id.rg);
            RadioButton rg1 = view.findViewById(R.id.rg1);
            RadioButton rg2 = view.findViewById(R.id.rg2);
            RadioButton rg3 = view.findViewById(R.id.rg3);
            dialog.setContentView(view);
            dialog.setOnShowListener(dialog1 -> {
                // Expands the sheet fully once shown, so every option is visible.
                BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
            });
            dialog.show();

            if (TextUtils.isEmpty(detail.video.VG.video_id)) {
                rg1.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detail.video.VH.video_id)) {
                rg2.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detail.video.VU.video_id)) {
                rg3.setVisibility(View.GONE);
            }

            // A current quality other than VG, VH or VU leaves nothing checked.
            switch (detail.currentQuality) {
                case "VG":
                    rg1.setChecked(true);
                    break;
                case "VH":
                    rg2.setChecked(true);
                    break;
                case "VU":
                    rg3.setChecked(true);
                    break;
            }

            if (TextUtils.equals("Y", detail.is_free)) {
                rg.setOnCheckedChangeListener((group, checkedId)
                        -> {
                    Timber.e("click!!! %s ", group.findViewById(checkedId).getTag());
                    // The tag of the checked button is what gets passed to the presenter.
                    presenter.vodSecureOnlyUrl((String) group.findViewById(checkedId).getTag());
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                });
            } else {
                rg.setOnCheckedChangeListener((group, checkedId)
                        -> {
                    Timber.e("click!!! %s ", group.findViewById(checkedId).getTag());
                    buyProduct((String) group.findViewById(checkedId).getTag());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                });
            }


        }
    }

    /**
     * The label text comes from presenter.getQuality(); it is blank when no detail is loaded.
     */
    private void setExoQuality() {
        ContentDetail detail = presenter.getContentDetail();
        if(detail != null){
            exo_quality.setText(presenter.getQuality());
        }else {
            exo_quality.setText("");
        }
    }

    /**
     * Hides the list and the loading view and shows the error view.
     */
    @Override
    public void setErrorView() {
        Timber.e("set Error View");
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        showLoading(false);
    }

    /**
     * The entitlement and ad replies lead here: the sequence starts at item 0, and the presenter
     * decides whether each index is an ad or the content.
     */
    @Override
    public void setPlayUrl() {
        // Ignored while finishing, so no player is built for a closing screen.
        if (isFinishing())
            return;
        currentAd = 0;
        presenter.getNextVideo(currentAd);
    }

    /**
     * isAdPlaying is set before createPlayers so createFullPlayer skips the VOD reports, and the
     * resume position is cleared so every ad starts at 0.
     */
    @Override
    public void showNextAd(SMRResultAd ad, int currentAd) {
        isAdPlaying = true;
        clearResumePosition();
        play(Uri.parse(ad.content_url));
        setAdView(ad, currentAd);

        createPlayers();
    }

    /**
     * The resume position is not cleared here, so a position saved earlier, for example by
     * onPause, is kept for the content.
     */
    @Override
    public void showContentVideo(String url) {
        isAdPlaying = false;

        play(Uri.parse(url));
        createPlayers();
        PROGRAM_TYPE type = (PROGRAM_TYPE) getIntent().getSerializableExtra(CONTENT_TYPE);
        if(type == PROGRAM_TYPE.VOD) {

            setExoQuality();
        }
    }

    @Override
    public void finishActivity() {
        Toast.makeText(getApplicationContext(), "잘못된 정보로 진입 하셨습니다.", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Only stores the URI; createPlayers has to be called afterwards to play it.
     */
    public void play(Uri uri) {
        mediaSourceBuilder.setUri(uri);
    }

    /**
     * During an ad the countdown and info labels show, seeking is disabled and the quality label
     * is hidden; otherwise the quality label shows only for VOD.
     */
    private void showAdView(boolean show) {
        if (show) {
            tvAdTime.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.VISIBLE);
            timeBar.setClickable(false);
            timeBar.setEnabled(false);
            exo_quality.setVisibility(View.GONE);
        } else {
            tvAdTime.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
            timeBar.setClickable(true);
            timeBar.setEnabled(true);
            PROGRAM_TYPE type = (PROGRAM_TYPE) getIntent().getSerializableExtra(CONTENT_TYPE);
            if(type == PROGRAM_TYPE.VOD) {
                exo_quality.setVisibility(View.VISIBLE);
            }else {
                exo_quality.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up the ad's click-through and skip behavior. A missing tracking object or click URL
     * hides the info label, and a missing skip object counts as not skippable.
     */
    private void setAdView(SMRResultAd ad, int currentAd) {
        boolean adEnableSkip = false;
        try {
            String url = ad.tracking_url.click;
            Timber.e("tracking url %s", url);


            tvInfo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(url)) {
                tvInfo.setOnClickListener(view -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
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
            // An ad is skippable when skip.offset is non-empty and not "0".
            if (!TextUtils.isEmpty(ad.skip.offset) && !"0".equals(ad.skip.offset)) {
                adEnableSkip = true;
            }
        } catch (Exception e) {

        }

        // Without skip, tapping the label does nothing; setSkipView still updates its text.
        if (!adEnableSkip) {
            tvAdTime.setOnClickListener(null);
        } else {
            tvAdTime.setClickable(false);
            tvAdTime.setOnClickListener(view -> {
                // Logs the skip for the ad index current at tap time, then moves on as if the ad
                // had completed.
                presenter.sendAdLog(0, SMR_AD_LOG.SKIP, this.currentAd);
                nextVideo();
            });
        }
    }

    /**
     * Pre-increments before asking, so after ad 0 the presenter is asked for index 1.
     */
    private void nextVideo() {
        if (presenter != null) {
            presenter.getNextVideo(++currentAd);
        }
    }

    /**
     * The mobile check is repeated on every tap. An idle player, which includes no player at all
     * (null maps to 1, STATE_IDLE), is rebuilt only after an internet check succeeds; any other
     * state just resumes.
     */
    @OnClick(R.id.exo_play)
    public void playButton() {
        Timber.e("play button");
        int playbackState = player == null ? 1 : player.getPlaybackState();

        if (!preferencesHelper.getMobileSetting()) {
            if (connectivity != null && (TextUtils.equals("MOBILE", connectivity.typeName()) || TextUtils.equals("WIMAX", connectivity.typeName()))) {
                releasePlayers();
                Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (playbackState == Player.STATE_IDLE) {
            ReactiveNetwork.checkInternetConnectivity()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isConnectedToInternet -> {
                        if (isConnectedToInternet) {
                            createPlayers();
                        } else {
                            Toast.makeText(getApplicationContext(), "네트워크가 연결 되지 않았습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }, throwable -> {
                        Timber.e(throwable);
                        Toast.makeText(getApplicationContext(), "네트워크가 연결 되지 않았습니다.", Toast.LENGTH_SHORT).show();
                    });
        } else {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Pausing also ends the progress loop at its next tick, because updateProgressBar only
     * reschedules while playWhenReady is set.
     */
    @OnClick(R.id.exo_pause)
    public void pauseButton() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        Timber.e("CLICK this !!!!!!!!");
    }

    /**
     * While locked, the touch handler swallows touches and only flashes the icon for three
     * seconds. Unlocking hides the icon until the controller shows it again.
     */
    @OnClick(R.id.iv_lock_screen)
    public void lockScreen() {
        isScreenLock = !isScreenLock;
        ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);
        if (isScreenLock) {
            Toast.makeText(getApplicationContext(),"화면 잠금 모드가 설정 되었습니다.",Toast.LENGTH_SHORT).show();
            playerView.hideController();
        } else {
            ivLockScreen.setVisibility(View.GONE);

            Toast.makeText(getApplicationContext(),"화면 잠금 모드가 해제 되었습니다.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The sensor listener is paused for one second so it cannot hand the forced orientation
     * straight back. It resumes only if the activity is still resumed, since onPause disables it
     * too.
     */
    @OnClick(R.id.orient)
    public void orientChange(){
        if(orientationEventListener!=null){
            orientationEventListener.disable();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(orientationEventListener!=null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){
                    orientationEventListener.enable();
                }

            }
        }, 1000);

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {//横屏切换为竖屏
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {//竖屏切换为横屏
            // SENSOR_LANDSCAPE allows either landscape direction.
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * A logged-in account of another type gets only a toast; with nobody logged in, the login
     * dialog is shown as well.
     */
    @OnClick(R.id.tv_like)
    public void likeClick() {
        Timber.e("CLICK!!!!!!!!!!!!!!!!");
        // Bookmarking needs a logged-in TVSelrimexUser; the email identifies them.
        if(LoginUser.getInstance().isLogin()) {
            LoginItem item = LoginUser.getInstance().getUser();
            if(item instanceof TVSelrimexUser){
                TVSelrimexUser user = (TVSelrimexUser) item;
                if (presenter != null) {
                    presenter.clickBookMark(user.user_email);
                }
            }else {
                Toast.makeText(getApplicationContext(), R.string.need_tvchosun_user,Toast.LENGTH_SHORT).show();
            }
        }else{
            showLoginDialog();
            Toast.makeText(getApplicationContext(), R.string.need_tvchosun_user,Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Needs a loaded detail with at least one of content_id or bbs_no; either one may be empty.
     */
    @OnClick(R.id.tv_reply)
    public void onReplyClick() {
        Timber.e("CLICK !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        ContentDetail detail = presenter.getContentDetail();
        if (detail == null || (
                TextUtils.isEmpty(detail.content_id) &&
                TextUtils.isEmpty(detail.bbs_no))
        ) {
            Toast.makeText(getApplicationContext(), "필수 정보가 부족합니다.", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(ReplyActivity.intent(getApplicationContext(), detail.content_id, detail.bbs_no));
        }
    }

    /**
     * Shows the purchase dialog for a logged-in TVSelrimexUser, prefilled for selectQuality and
     * the user's point balance. With nobody logged in the method does nothing, and another account
     * type gets a toast.
     */
    @Override
    public void showPurChaseDialog(String selectQuality) {

        if(LoginUser.getInstance().isLogin()) {
            LoginItem item = LoginUser.getInstance().getUser();
            if(item instanceof TVSelrimexUser){
                TVSelrimexUser user = (TVSelrimexUser) item;
                if (purChaseDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View view = getLayoutInflater().inflate(R.layout.dialog_bill_product_quality, null);

                    builder.setView(view);
                    dialogtv_product = view.findViewById(R.id.tv_product);
                    dialogtv_quality = view.findViewById(R.id.tv_quality);
                    dialogtv_price = view.findViewById(R.id.tv_price);
                    dialogtv_mycash = view.findViewById(R.id.tv_mycash);
                    dialogtv_minus_cash = view.findViewById(R.id.tv_minus_cash);
                    dialogtv_cash_result = view.findViewById(R.id.tv_cash_result);
                    dialogtv_submit = view.findViewById(R.id.tv_submit);
                    dialogtv_cancel = view.findViewById(R.id.tv_cancel);

                    dialogrg = view.findViewById(R.id.rg);
                    dialogrg1 = view.findViewById(R.id.rg1);
                    dialogrg2 = view.findViewById(R.id.rg2);
                    dialogrg3 = view.findViewById(R.id.rg3);


                    dialogtv_quality_message = view.findViewById(R.id.tv_quality_message);

                    purChaseDialog = builder.create();
                } else {
                    // The listener is removed before clearCheck so clearing the old choice does
                    // not recompute the totals.
                    dialogrg.setOnCheckedChangeListener(null);
                    dialogtv_product.setText("");
                    dialogrg.clearCheck();
                    dialogtv_quality_message.setText("");
                    dialogtv_price.setText("");
                    dialogtv_mycash.setText("");
                    dialogtv_minus_cash.setText("");
                    dialogtv_cash_result.setText("");
                }

                if (presenter != null && presenter.getContentDetail() != null) {
                    if (!purChaseDialog.isShowing()) {
                        purChaseDialog.show();
                    }

                    // The fields are filled before the listener is attached, so the setChecked
                    // calls inside do not re-enter it.
                    setPurchaseDialogRadio(selectQuality, user.point);

                    dialogrg.setOnCheckedChangeListener((group, checkedId) -> {
                                Timber.e("click!!! %s ", group.findViewById(checkedId).getTag());
                                setPurchaseDialogRadio((String) group.findViewById(checkedId).getTag(), user.point);
                            }
                    );
                    dialogtv_submit.setOnClickListener(view1 -> {
                        int id = dialogrg.getCheckedRadioButtonId();
                        Timber.e("WANT %s", id);
                        // -1 is the RadioGroup value for no selection.
                        if (id == -1) {
                            sendToast(R.string.select_quality_msg);
                        } else {


                            if (purChaseDialog != null) {
                                purChaseDialog.dismiss();
                            }


                            // The quality sent is the tag of the checked button, read at submit
                            // time, along with the user's encode_key and email.
                            presenter.buyProduct2(user.encode_key, (String) dialogrg.findViewById(dialogrg.getCheckedRadioButtonId()).getTag(), user.user_email);



                        }
                    });
                    dialogtv_cancel.setOnClickListener(view1 -> {
                        if (purChaseDialog != null) {
                            purChaseDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "오류가 발생하였습니다. 구매정보가 부족합니다.", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(getApplicationContext(), R.string.need_tvchosun_user,Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void sendToast(int res) {
        Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLike(boolean isLike) {
        if (isLike) {
            iv_scrap.setImageResource(R.drawable.ic_bookmark_on);
        } else {
            iv_scrap.setImageResource(R.drawable.ic_bookmark);
        }
    }

    /**
     * -1 shows the ad-playing label, not tappable. A positive value shows a countdown of that many
     * seconds, and 0 or below (other than -1) shows the skip label and makes it tappable.
     */
    @Override
    public void setSkipView(int sec) {
        if (sec == -1) {
            tvAdTime.setVisibility(View.VISIBLE);
            tvAdTime.setText("광고 재생중");
            tvAdTime.setClickable(false);
        } else {
            tvAdTime.setVisibility(View.VISIBLE);
            if (sec > 0) {
                tvAdTime.setText(sec + "초 후에\n 광고 넘기기 ");
                tvAdTime.setClickable(false);
            } else {
                tvAdTime.setText("광고 넘기기");
                tvAdTime.setClickable(true);
            }
        }
    }


    /**
     * Shows the cash-charge dialog: one button closes it, the other opens a fixed web page in a
     * browser and then closes it.
     */
    @Override
    public void cashFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_cash_charge, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.bt_goto_web).setOnClickListener(v -> {
            if (dialog != null) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String url = "http://m.tvstation.example/home";
                i.setData(Uri.parse(url));
                startActivity(i);
                dialog.dismiss();
            }
        });
    }
    /**
     * Opens LoginActivity, reusing it through SINGLE_TOP and CLEAR_TOP if it is already in the
     * task.
     */
    @OnClick(R.id.certification_item)
    public void certificationClick(){
        Intent intent = new Intent (getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * Fills the purchase dialog for quality s. It shows only options that have a price, states
     * which quality is already bought, checks s and takes its price, then shows the price,
     * balance, deduction and remainder. For example, with comma grouping, cash "5000" and a VH
     * price of "1500" show 1,500, 5,000, -1,500 and 3,500; with cash 1000 the remainder is -500.
     */
    private void setPurchaseDialogRadio(String s, String cash) {
        ContentDetail detail = presenter.getContentDetail();
        int myCash = 0;
        try {
            // A cash value that is not a number counts as 0.
            myCash = Integer.parseInt(cash);
        } catch (Exception e) {
        }
        int quality = 0;

        // The product line is p_title followed by p_turn and the ticket suffix.
        dialogtv_product.setText(detail.p_title + presenter.getContentDetail().p_turn + "회\n1일 다시보기 이용권");

        if (TextUtils.isEmpty(detail.vg_price)) {
            dialogrg1.setVisibility(View.GONE);
        } else {
            dialogrg1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(detail.vh_price)) {
            dialogrg2.setVisibility(View.GONE);
        } else {
            dialogrg2.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(detail.vu_price)) {
            dialogrg3.setVisibility(View.GONE);
        } else {
            dialogrg3.setVisibility(View.VISIBLE);
        }

        if (TextUtils.equals(detail.buyQuality, "VG")) {
            dialogtv_quality_message.setText("일반화질을 구매하였습니다.");
        } else if (TextUtils.equals(detail.buyQuality, "VH")) {
            dialogtv_quality_message.setText("고화질을 구매하셨습니다.");
        } else if (TextUtils.equals(detail.buyQuality, "VU")) {
            dialogtv_quality_message.setText("초고화질을 구매하셨습니다.");
        } else {
            dialogtv_quality_message.setText("구매한 화질이 없습니다.");
        }

        // A quality with no price, or a value other than VG, VH or VU, leaves the price at 0; for
        // a missing price every option is unchecked.
        switch (s) {
            case "VG":
                if (!TextUtils.isEmpty(detail.vg_price)) {

                    dialogrg1.setChecked(true);
                    quality = Integer.parseInt(detail.vg_price);
                    dialogtv_quality.setText("일반화질");
                } else {
                    dialogrg1.setChecked(false);
                    dialogrg2.setChecked(false);
                    dialogrg3.setChecked(false);
                }

                break;
            case "VH":
                if (!TextUtils.isEmpty(detail.vh_price)) {
                    dialogrg2.setChecked(true);
                    quality = Integer.parseInt(detail.vh_price);
                    dialogtv_quality.setText("고화질");
                } else {
                    dialogrg1.setChecked(false);
                    dialogrg2.setChecked(false);
                    dialogrg3.setChecked(false);
                }
                break;
            case "VU":
                if (!TextUtils.isEmpty(detail.vu_price)) {
                    dialogrg3.setChecked(true);
                    quality = Integer.parseInt(detail.vu_price);
                    dialogtv_quality.setText("초고화질");
                } else {
                    dialogrg1.setChecked(false);
                    dialogrg2.setChecked(false);
                    dialogrg3.setChecked(false);
                }
                break;
        }

        dialogtv_price.setText(NumberFormat.getInstance().format(quality) + " 캐시");
        dialogtv_mycash.setText(NumberFormat.getInstance().format(myCash));
        // A zero price is shown without the minus sign.
        if (quality == 0) {
            dialogtv_minus_cash.setText(NumberFormat.getInstance().format(quality));
        } else {
            dialogtv_minus_cash.setText("-" + NumberFormat.getInstance().format(quality));
        }
        dialogtv_cash_result.setText(NumberFormat.getInstance().format(myCash - quality));

    }

    /**
     * Checks the user the same way likeClick does. For a TVSelrimexUser with a loaded detail, it
     * disables both buy buttons and asks the presenter to run the purchase check with the chosen
     * quality and the user's encode_key.
     */
    private void buyProduct(String quality){
        Timber.e("click want quality %s", quality);
        if (LoginUser.getInstance().isLogin()) {
            LoginItem item = LoginUser.getInstance().getUser();
            if(item instanceof TVSelrimexUser) {
                TVSelrimexUser user = (TVSelrimexUser) item;
                Timber.e("BUY CLICK!!!!!!!!!!!!!!!!!");
                if (presenter != null && presenter.getContentDetail() != null) {

                    for (View v : buyView) {
                        v.setEnabled(false);
                    }
                    presenter.setAuthCheck2( quality, user.encode_key, buyView);
                } else {
                    Toast.makeText(getApplicationContext(), "상품 정보가 부족합니다.", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(getApplicationContext(), R.string.need_tvchosun_user,Toast.LENGTH_SHORT).show();
            }
        }else{
            showLoginDialog();
            Toast.makeText(getApplicationContext(), R.string.need_tvchosun_user,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The buy buttons under the preview overlays use the quality that is playing now.
     */
    @OnClick({R.id.tv_buy_3min, R.id.tv_buy_3min_full})
    public void buyClick() {
        if (presenter != null && presenter.getContentDetail() != null) {
            buyProduct(presenter.getContentDetail().currentQuality);
        }
    }

    /**
     * The share text is the presenter's URL, or empty without a presenter. If starting the chooser
     * throws, a toast is shown and nothing is reported; otherwise goal 5 is sent with TYPE1 for a
     * paid VOD and TYPE2 for anything else, ignoring analytics errors.
     */
    @OnClick(R.id.tv_share)
    public void onShareClick() {

        String url = "";
        if(presenter != null) {
            url = presenter.getShareUrl();
        }

        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            share.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(share, "공유하기"));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "공유 할 수 없는 컨텐츠 입니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Analytics.getInstance().setGoal(5, 1);
            Analytics.getInstance().setGoalProduct(new String[]{presenter.getContentDetail().content_id});
            if(TextUtils.equals(presenter.getContentDetail().p_type, "vod") && TextUtils.equals(presenter.getContentDetail().is_free, "N")){
                Analytics.getInstance().setGoalProductType(new String[]{"TYPE1"});
            }else {
                Analytics.getInstance().setGoalProductType(new String[]{"TYPE2"});
            }

            Analytics.getInstance().sendTransaction();
        } catch (Exception e) {

        }

    }

    @Override
    public void setNoVideo() {

    }



    // Exo 관련


    private SimpleExoPlayer player;
    /**
     * Reset to unlocked for new content, buffering, idle and end of playback.
     */
    boolean isScreenLock;
    protected int mGestureDownPosition;
    /**
     * Brightness at gesture start on the 0 to 255 scale, taken from the window or the system
     * setting.
     */
    protected float mGestureDownBrightness;
    /**
     * Music stream volume at gesture start; volume swipes add to it.
     */
    protected int mGestureDownVolume;
    protected float mDownX;
    protected float mDownY;
    /**
     * Only one of these three modes is chosen per gesture, on the first move past THRESHOLD; each
     * ACTION_DOWN resets them.
     */
    protected boolean mChangeVolume;
    protected boolean mChangePosition;
    protected boolean mChangeBrightness;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected AudioManager mAudioManager;
    protected boolean mTouchingProgressBar;
    protected Dialog mVolumeDialog;
    protected ProgressBar mDialogVolumeProgressBar;
    protected TextView mDialogVolumeTextView;
    protected ImageView mDialogVolumeImageView;
    protected Dialog mBrightnessDialog;
    protected ProgressBar mDialogBrightnessProgressBar;
    protected TextView mDialogBrightnessTextView;


    /**
     * Handles touches on the player. Nothing happens before a URI is set, and a locked screen only
     * flashes the lock icon. A vertical drag on the left half sets brightness and on the right
     * half sets volume, and a touch that changed neither counts as a click.
     */
    private void initTextureViewControlsTouch() {
        playerView.setOnTouchListener((v, event) -> {
            if(!isSetVideo()){
                return true;
            }

            if (isScreenLock) {
                ivLockScreen.setVisibility(View.VISIBLE);
                mLockHandler.removeCallbacksAndMessages(null);
                mLockHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isFinishing()){
                            ivLockScreen.setVisibility(View.GONE);
                        }
                    }
                }, 3000);
                return true;
            }

            float x = event.getX();
            float y = event.getY();


            switch (event.getAction()) {
                // Returning true on down keeps the rest of the gesture coming to this listener.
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
                    // The mode is chosen once; later moves keep applying it.
                    if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                        if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {

                            playerView.hideController();
                            //如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理 (horizontal drags and drags starting near the top are ignored)
                            if (absDeltaX < THRESHOLD && mDownY >= THRESHOLD) {
                                if (mDownX < mScreenWidth * 0.5f) {//左侧改变亮度
                                    mChangeBrightness = true;
                                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                                    // A negative window brightness means the window follows the
                                    // system setting, which is read here on its 0 to 255 scale.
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
                    if (mChangeVolume) {
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // A third of the screen height sweeps the full range. With max 15, height
                        // 2000 and a 200-pixel upward drag, 15 * 200 * 3 / 2000 = 4.5 truncates to
                        // 4 steps; starting from 6, the shown percent is 40 + 30 = 70.
                        int deltaVolume = (int) (max * deltaY * 3 / mScreenHeight);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume, 0);
                        //dialog中显示百分比
                        int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
                        showVolumeDialog(-deltaY, volumePercent);

                    }
                    if (mChangeBrightness) {
                        deltaY = -deltaY;
                        // Uses the same scaling on 0 to 255. Height 2000 and 200 pixels up give
                        // 76, so a start of 128 becomes 204 / 255 = 0.8; results are clamped to
                        // between 0.01 and 1.
                        int deltaBrightness = (int) (255 * deltaY * 3 / mScreenHeight);
                        WindowManager.LayoutParams params1 = getWindow().getAttributes();
                        if (((mGestureDownBrightness + deltaBrightness) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                            params1.screenBrightness = 1;
                        } else if (((mGestureDownBrightness + deltaBrightness) / 255) <= 0) {
                            params1.screenBrightness = 0.01f;
                        } else {
                            params1.screenBrightness = (mGestureDownBrightness + deltaBrightness) / 255;
                        }
                        getWindow().setAttributes(params1);
                        //dialog中显示百分比
                        int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
                        // Percent example: 128 * 100 / 255 plus 30 gives 80; the dialog clamps the
                        // value to 0 to 100.
                        showBrightnessDialog(brightnessPercent);

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mTouchingProgressBar = false;
                    // Any open brightness or volume dialog closes when the finger lifts.
                    dismissVolumeDialog();
                    dismissBrightnessDialog();

                    // A touch that set neither brightness nor volume is passed on as a click on
                    // the player view.
                    if (!mChangeBrightness && !mChangeVolume) {
                        playerView.performClick();
                    }


                    break;
            }
            // Move and up events return false, so the view's own touch handling still receives
            // them.
            return false;

        });
    }


    /**
     * Built once and reused. Its window cannot take focus or touches, so the gesture keeps
     * reaching the player while it shows, and the percent is clamped to 0 to 100.
     */
    private void showBrightnessDialog(int brightnessPercent) {
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.jc_dialog_brightness, null);
            mDialogBrightnessTextView = localView.findViewById(R.id.tv_brightness);
            mDialogBrightnessProgressBar = localView.findViewById(R.id.brightness_progressbar);
            mBrightnessDialog = new Dialog(this, R.style.jc_style_dialog_progress);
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

        if (brightnessPercent > 100) {
            brightnessPercent = 100;
        } else if (brightnessPercent < 0) {
            brightnessPercent = 0;
        }
        mDialogBrightnessTextView.setText(brightnessPercent+"%");
        mDialogBrightnessProgressBar.setProgress(brightnessPercent);
    }


    private void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
        }
    }


    /**
     * Built once like the brightness dialog. The icon picks the muted image from the unclamped
     * percent, before the value is clamped to 0 to 100.
     */
    private void showVolumeDialog(float deltaY, int volumePercent) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.jc_dialog_volume, null);
            mDialogVolumeImageView = localView.findViewById(R.id.volume_image_tip);
            mDialogVolumeTextView = localView.findViewById(R.id.tv_volume);
            mDialogVolumeProgressBar = localView.findViewById(R.id.volume_progressbar);

            mVolumeDialog = new Dialog(this, R.style.jc_style_dialog_progress);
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
}
