/*
 * Shows a video package's details with an embedded ExoPlayer above a list of the package's items.
 * The presenter is attached in onViewReady, and on every resume it is asked to load the package
 * passed in the intent; it answers through callbacks such as setPlayUrl, setContent, setErrorView
 * and finishActivity. setPlayUrl stores the URI in the media source builder and builds a new
 * player, and onPause releases it after saving the position, so the next player starts from there.
 * Unless the mobile preference is enabled, playback is blocked when the network observer reports a
 * MOBILE or WIMAX connection. Touch gestures on the player change brightness or volume, and a lock
 * mode, an orientation button and a sensor listener switch between a portrait 16:9 layout and
 * full-screen landscape.
 */
package com.selrimex.broadcast.ui.vodpackage;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;
import static android.net.NetworkInfo.State.CONNECTED;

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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrimex.broadcast.MainApplication;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.PackageInfo;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.exoplayer.ExoPlayerMediaSourceBuilder;
import com.selrimex.broadcast.exoplayer.WindowListener;
import com.selrimex.broadcast.ui.MainActivity;
import com.selrimex.broadcast.ui.detail.DetailItem;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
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
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.List;

import timber.log.Timber;

/**
 * The activity is both the presenter's view and the player's event listener, so player state
 * changes arrive directly in the callbacks further down this class.
 */
public class PackageDetailActivity extends BaseActivity implements PackageDetailMvpView, Player.EventListener, WindowListener {

    /**
     * Distance in pixels that a move must exceed on either axis before a swipe is classified. The
     * same value is the largest horizontal drift allowed for a vertical swipe and the smallest
     * starting height for one.
     */
    public static final int THRESHOLD = 80;

    /**
     * Intent extra key for the PackageInfo parcel. intent() writes it, and onResume, the list
     * click handler and playButton read it back to reload the package.
     */
    public static final String PACKAGE_INFO = "package_info";

    /**
     * Created on the first non-empty list in setContent and kept afterwards; later lists only
     * replace its items.
     */
    PackageDetailAdapter adapter;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.orient)
    ImageButton orient;

    @BindView(R.id.amvMenu) ActionMenuView amvMenu;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.loadingView)
    ContentLoadingProgressBar loadingView;

    @BindView(R.id.content_recyclerView)
    RecyclerView contentRecyclerView;

    @BindView(R.id.tv_error) View errorView;
    @BindView(R.id.content_frame) LinearLayout contentFrame;
    @BindView(R.id.bottom_frame) FrameLayout bottomFrame;
    @BindView(R.id.constrain)
    ConstraintLayout constrain;

    @BindView(R.id.iv_lock_screen)  ImageView ivLockScreen;
    /**
     * While true, touches on the player only reveal the lock icon for three seconds. Buffering
     * with play requested, idle and ended states all reset it to false.
     */
    boolean isScreenLock;

    @BindView(R.id.player_view)
    PlayerView playerView;

    /**
     * Spinner shown only while the player buffers with play requested; releasePlayers hides it.
     */
    @BindView(R.id.video_progress)
    View video_progress;

    @BindView(R.id.exo_progress)
    DefaultTimeBar timeBar;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_vodpackage_detail;
    }

    /**
     * Built in onViewReady, attached as the last setup step and detached in onDestroy.
     */
    PackageDetailPresenter presenter;

    /**
     * Null whenever no video is playing. createPlayers replaces it and releasePlayers releases it
     * and sets it back to null.
     */
    private SimpleExoPlayer player;
    private ExoPlayerMediaSourceBuilder mediaSourceBuilder;

    /**
     * Playback position in milliseconds that each new player seeks to before preparing. It is
     * saved by releasePlayers and by player errors, and clearResumePosition resets it.
     */
    private long resumePosition;

    OrientationEventListener orientationEventListener;

    PreferencesHelper preferencesHelper;
    /**
     * Last CONNECTED event from the network observer. It is null before the first event, after
     * onPause, and always when the mobile preference is enabled, because the observer is then
     * never started. A null value means the mobile-network restriction is not applied.
     */
    Connectivity connectivity;

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        try {
            // Below Android O the screen starts fixed in portrait. An exception from the request
            // is only logged, so the rest of setup still runs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }

        toolbar.setTitle("");
        amvMenu.setOnMenuItemClickListener(this::onOptionsItemSelected);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        preferencesHelper = PreferencesHelper.getInstance(getApplicationContext());

        // The presenter receives the API service and preferences here; it calls back into this
        // activity only after attachView at the end of this method.
        presenter = new PackageDetailPresenter(Retrofit2Client.getInstance().getApiService(), preferencesHelper);

        // Installs a fresh AppBarLayout behavior whose drag callback always refuses, so the app
        // bar cannot be dragged by touching it directly.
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

        // The audio manager must exist before the first volume gesture reads from it.
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Returning true on ACTION_DOWN is needed to receive the later MOVE and UP events of the
        // same touch. MOVE and UP fall through to return false.
        playerView.setOnTouchListener((v, event) -> {

            // Until a URI has been set, every touch is consumed, so the controller cannot be
            // opened without a video.
            if(!isSetVideo())
                return true;

            if (isScreenLock) {
                ivLockScreen.setVisibility(View.VISIBLE);

                // Each touch in lock mode restarts the three-second timer, so the icon stays
                // visible while the user keeps tapping.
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
                case MotionEvent.ACTION_DOWN:
                    // A new touch clears all three gesture flags, so each touch picks its gesture
                    // again from scratch.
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

                    // The gesture is chosen only once per touch. After a flag is set, later moves
                    // skip this block and adjust relative to the values captured when the gesture
                    // was chosen.
                    if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                        if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {

                            // The controller is hidden as soon as the finger passes the threshold,
                            // even when the move is mostly horizontal and no gesture is chosen.
                            playerView.hideController();
                            // Only vertical swipes that start below the top edge adjust brightness or volume
                            if (absDeltaX < THRESHOLD && mDownY >= THRESHOLD) {
                                //如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理
                                if (mDownX < mScreenWidth * 0.5f) {//左侧改变亮度
                                    // A touch that started in the left half of the screen width
                                    // controls brightness.
                                    mChangeBrightness = true;
                                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                                    // A negative window brightness means the window follows the
                                    // system setting, so the start value is read from the system
                                    // on its 0–255 scale. Otherwise the window fraction is
                                    // converted to the same scale, e.g. 0.5 becomes 127.5. If the
                                    // setting is missing, the previous start value is kept.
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
                                    // The right half controls music-stream volume, starting from
                                    // the current stream level.
                                    mChangeVolume = true;
                                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                            }
                        }
                    }
                    if (mChangeVolume) {
                        // Screen y grows downward, so the sign is flipped to make an upward swipe
                        // positive. A swipe of one third of the screen height moves the full
                        // volume range.
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Example: max 15, screen height 1920, upward swipe of 320 px: deltaV =
                        // (int)(15*320*3/1920) = 7, so volume 6 becomes 13. The shown percent is
                        // 6*100/15 + 320*300/1920 = 40 + 50 = 90.
                        int deltaV = (int) (max * deltaY * 3 / mScreenHeight);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                        //dialog中显示百分比
                        int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
                        // The percent is clamped to 0–100 inside the dialog; the value passed here
                        // can fall outside that range.
                        showVolumeDialog(-deltaY, volumePercent);
                    }
                    if (mChangeBrightness) {
                        deltaY = -deltaY;
                        // Same one-third-of-height scaling on the 0–255 scale. Example: start
                        // 127.5, upward swipe of 640 px on 1920: deltaV = 255, and (127.5+255)/255
                        // = 1.5, so the first branch sets full brightness.
                        int deltaV = (int) (255 * deltaY * 3 / mScreenHeight);
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        // Window brightness is a fraction, so the result is clamped to the range
                        // 0.01–1. The low end is 0.01 rather than 0 to keep the screen from going
                        // fully dark.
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
                        // Example: starting at 127.5 with an upward swipe of 192 px on 1920 gives
                        // 50 + 30 = 80 percent.
                        showBrightnessDialog(brightnessPercent);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Both dialogs are closed on release. A touch that set neither brightness nor
                    // volume, including a short horizontal drag, is forwarded as a click so the
                    // PlayerView can toggle its controller.
                    mTouchingProgressBar = false;

                    dismissVolumeDialog();
                    dismissBrightnessDialog();

                    if (!mChangeBrightness && !mChangeVolume) {
                        playerView.performClick();
                    }
                    break;
            }

            return false;

        });

        // The builder holds the current video URI; isSetVideo and createPlayers depend on that URI
        // being non-null.
        mediaSourceBuilder = new ExoPlayerMediaSourceBuilder(getApplicationContext());

        // The listener reports the device angle in degrees. A flat device reports -1, which
        // matches none of the ranges below.
        orientationEventListener = new OrientationEventListener(getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int arg0) {
                // Applies only when system auto-rotate is on. Once the device physically reaches
                // the orientation already shown, control is handed back to the sensor, ending the
                // fixed orientation set by orientChange.
                if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                    int orientation = getResources().getConfiguration().orientation;
                    boolean autoRotateOn = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // In a landscape configuration, angles within about 10 degrees of 90 or
                        // 270 count as matching.
                        if (((arg0 < 100 && arg0 > 80) || (arg0 < 280 && arg0 > 260)) && !autoRotateOn) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // In portrait, only angles within 10 degrees of upright count. Exactly 0
                        // is excluded by the strict comparisons.
                        if (((arg0 > 0 && arg0 < 10) || (arg0 > 350 && arg0 < 360)) && !autoRotateOn) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    }
                } else {
                    // With auto-rotate off, the current orientation is locked so the sensor cannot
                    // rotate the screen.
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    }
                }
            }
        };

        // Applies the layout for the current orientation and records the screen size that the
        // gesture math divides by.
        requestLayout();

        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contentRecyclerView.setHasFixedSize(true);

        // Attaching last ensures every view the presenter's callbacks touch is already configured.
        presenter.attachView(this);
    }

    /**
     * True only once setPlayUrl has stored a URI; it gates touch handling and player creation.
     */
    public boolean isSetVideo() {
        return mediaSourceBuilder != null && mediaSourceBuilder.getUri() != null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies the portrait or landscape layout and refreshes the screen width and height
        // used by the gestures.
        requestLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network observer is restarted on each resume and disposed in onPause.
        setNetworkCheck();

        if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
            // The listener is enabled only when the device can report orientation.
            orientationEventListener.enable();
        }

        // Every resume reloads the package. The resulting setPlayUrl builds a new player that
        // seeks to the position saved in onPause.
        presenter.loadPackAuth((PackageInfo) getIntent().getParcelableExtra(PACKAGE_INFO));
    }

    private Disposable networkDisposable;

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing connectivity lifts the mobile restriction until the next observer event
        // arrives.
        connectivity = null;
        if (networkDisposable != null) {
            networkDisposable.dispose();
        }

        // Releasing here saves the position that the next resume continues from.
        releasePlayers();
        if (null != orientationEventListener) {
            orientationEventListener.disable();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching stops the presenter from calling back into a destroyed activity.
            presenter.detachView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are inflated into the toolbar's ActionMenuView instead of the menu passed in; its
        // click listener routes back to onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.detail_menu, amvMenu.getMenu());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item returns to MainActivity, clearing the activities above it and reusing an
        // existing instance if one is on top.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        return true;
    }

    /**
     * Builds the launch intent with the package as a parcelable extra, using the same clear-top,
     * single-top flags as the menu.
     */
    public static Intent intent(Context context, PackageInfo item) {
        Intent intent = new Intent(context, PackageDetailActivity.class);
        intent.putExtra(PACKAGE_INFO, item);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Landscape hides the toolbar and bottom frame, stretches the player container to full height
     * and detaches the content frame from app-bar scrolling. Portrait restores all of these.
     */
    private void requestLayout() {
        if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
            hideSystemUI();
            orient.setImageResource(R.drawable.ic_screen_return);
            toolbar.setVisibility(View.GONE);
            bottomFrame.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) constrain.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            CoordinatorLayout.LayoutParams prams = ((CoordinatorLayout.LayoutParams) contentFrame.getLayoutParams());
            prams.setBehavior(null);
            contentFrame.requestLayout();

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constrain);
            // Replaces the portrait ratio constraint so the player can fill the full-height
            // container; the video is then letterboxed with the FIT mode.
            constraintSet.setDimensionRatio(R.id.player_view, "0:0");
            constraintSet.applyTo(constrain);
            if (playerView != null) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }
        } else {
            showSystemUI();
            orient.setImageResource(R.drawable.ic_screen_full);

            CoordinatorLayout.LayoutParams prams = ((CoordinatorLayout.LayoutParams) contentFrame.getLayoutParams());
            prams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            contentFrame.requestLayout();

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) constrain.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            toolbar.setVisibility(View.VISIBLE);
            bottomFrame.setVisibility(View.VISIBLE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constrain);
            // "H,16:9" derives the height from the width, e.g. width 1080 gives height 607.5 px.
            // FILL then stretches the video to that box.
            constraintSet.setDimensionRatio(R.id.player_view, "H,16:9");
            constraintSet.applyTo(constrain);
            if (playerView != null) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            }
        }

        // The screen size is read after each re-layout because the gesture scaling divides by the
        // current height.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Acts only in landscape, so the focus-gain calls made in portrait leave the system bars
     * visible.
     */
    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;

            // version 19 이상일 때만
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Sticky immersive mode makes bars revealed by a swipe hide again by themselves.
                flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }

    // This snippet shows the system bars. It does this by removing all the flags
    // except for the ones that make the content appear under the system bars.
    private void showSystemUI() {
        // Clears both the window fullscreen flag and every system UI visibility flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes, can bring the bars back, so
        // landscape hides them again.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    @Override
    public void setPlayUrl(String playUrl) {

        // The presenter may answer after the user has left, so no player is built for a finishing
        // activity.
        if(!isFinishing()) {
            mediaSourceBuilder.setUri(Uri.parse(playUrl));
            createPlayers();
        }
    }

    @Override
    public void setBlockVideo() {
        // Shown when the presenter refuses playback; no player is created in that case.
        Toast.makeText(getApplicationContext(), "VOD 연결에 실패하였습니다.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setWindow(boolean keep) {
        if (keep) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void showLoading(boolean show) {
        // Showing the spinner also hides a previous error view, so the two are never visible
        // together.
        if (show) {
            errorView.setVisibility(View.GONE);
        }

        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a player with adaptive track selection, the application's renderers factory and a
     * default load control. It is then seeked, prepared and registered with this activity as its
     * listener.
     */
    private SimpleExoPlayer createFullPlayer() {

        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        DefaultTrackSelector trackSelector =  new DefaultTrackSelector(this, videoTrackSelectionFactory);

        trackSelector.setParameters(
                new DefaultTrackSelector.ParametersBuilder(this).build());

        RenderersFactory renderersFactory = ((MainApplication)getApplication()).buildRenderersFactory();

        com.google.android.exoplayer2.LoadControl loadControl = new DefaultLoadControl();

        SimpleExoPlayer player = new com.google.android.exoplayer2.SimpleExoPlayer.Builder(PackageDetailActivity.this, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();

        // On a restricted mobile connection the player is prepared but left paused.
        if (!preferencesHelper.getMobileSetting() && (connectivity != null && (TextUtils.equals("MOBILE", connectivity.typeName()) || TextUtils.equals("WIMAX", connectivity.typeName())))) {
            player.setPlayWhenReady(false);
        } else {
            player.setPlayWhenReady(true);
        }

        // The seek is issued before prepare, so the first load starts from the saved position.
        player.seekTo(resumePosition);

        player.prepare(mediaSourceBuilder.getMediaSource());
        // A fresh source starts without a pending retry, so position updates in
        // onPositionDiscontinuity stop.
        needRetrySource = false;

        player.addListener(this);

        Timber.e("create player !!!!!!!!!!!!");
        return player;
    }

    /**
     * Replaces any existing player with a new one for the current URI, unless the mobile
     * restriction applies.
     */
    private void createPlayers() {

        if(!isSetVideo()) {
            Timber.e("return url null");
            return;
        }

        if (player != null) {
            player.release();
        }

        player = null;

        // The surface may have been hidden by releasePlayers, so it is made visible again before
        // the new player draws.
        View surfaceView = playerView.getVideoSurfaceView();
        if (surfaceView instanceof SurfaceView) {
            surfaceView.setVisibility(View.VISIBLE);
        }

        if (playerView != null) {

            if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            }
        }

        // The same handler drives the progress updates; clearing it drops callbacks that still
        // belong to the old player.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.removeCallbacksAndMessages(null);

        // Under the restriction this returns with player still null, so the view keeps no live
        // player and playButton later sees the idle state.
        if (!preferencesHelper.getMobileSetting() && (connectivity != null && (TextUtils.equals("MOBILE", connectivity.typeName()) || TextUtils.equals("WIMAX", connectivity.typeName())))) {
            Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.", Toast.LENGTH_SHORT).show();
            return;
        } else {
            player = createFullPlayer();
        }

        playerView.setPlayer(player);
        // The lock icon appears with the controller only while playback is requested, and any
        // pending auto-hide of the icon is cancelled on each visibility change.
        playerView.setControllerVisibilityListener(visibility -> {
            mLockHandler.removeCallbacksAndMessages(null);
            if (visibility == View.VISIBLE) {
                if (player != null && player.getPlayWhenReady()) {
                    ivLockScreen.setVisibility(View.VISIBLE);
                }
            } else {
                ivLockScreen.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void setContent(List<DetailItem> list) {

        // Runs on the UI thread because the presenter may deliver results from another thread.
        runOnUiThread(() -> {
            if (list == null || list.isEmpty()) {
                setErrorView();
            } else {

                showLoading(false);
                contentRecyclerView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);

                if (adapter == null) {
                    adapter = new PackageDetailAdapter(Glide.with(this), getApplicationContext(), (item, pos) -> {

                        // Position -2 from the adapter is a request to scroll back to the top.
                        if (pos == -2) {
                            try {
                                if (contentRecyclerView != null) {
                                    ((LinearLayoutManager) contentRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // Switching items discards the saved position so the new item starts
                            // from its default position. The adapter position minus two is passed
                            // to the presenter, and the package is then reloaded to play it.
                            if (item instanceof ContentDetail) {
                                releasePlayers();
                                clearResumePosition();
                                presenter.setCurrentPosition(pos - 2);
                                presenter.loadPackAuth((PackageInfo) getIntent().getParcelableExtra(PACKAGE_INFO));
                            } else if (item instanceof PackageInfo) {

                                // Purchase is offered only to logged-in users of the
                                // TVSelrimexUser type; other users get a message, and logged-out
                                // users also get the login dialog.
                                if (LoginUser.getInstance().isLogin()) {

                                    LoginItem loginItem = LoginUser.getInstance().getUser();

                                    if(loginItem instanceof TVSelrimexUser) {

                                        PackageInfo info = (PackageInfo) item;

                                        AlertDialog.Builder builder = new AlertDialog.Builder(PackageDetailActivity.this);
                                        builder.setView(getLayoutInflater().inflate(R.layout.dialog_bill_product, null));
                                        final AlertDialog dialog = builder.create();
                                        dialog.show();

                                        TextView productTV = dialog.findViewById(R.id.tv_product);
                                        TextView priceTV = dialog.findViewById(R.id.tv_price);
                                        TextView myCashTV = dialog.findViewById(R.id.tv_mycash);
                                        TextView minusCashTV = dialog.findViewById(R.id.tv_minus_cash);
                                        TextView cashReultTV = dialog.findViewById(R.id.tv_cash_result);
                                        TextView purchaseTV = dialog.findViewById(R.id.tv_submit);
                                        TextView cancelTV = dialog.findViewById(R.id.tv_cancel);

                                        // Point balance and price default to 0 when they cannot be
                                        // read. Example: point "5000" and price 3000 display as
                                        // 5,000 minus 3,000 giving 2,000, grouped for the default
                                        // locale. A negative result is displayed as is.
                                        int myCash = 0;
                                        try {
                                            myCash = Integer.parseInt(((TVSelrimexUser) loginItem).point);
                                        } catch (Exception e) {

                                        }

                                        int price = 0;
                                        try {
                                            price = info.price;
                                        } catch (Exception e) {

                                        }

                                        productTV.setText(info.p_title + " 구매하기");

                                        priceTV.setText(NumberFormat.getInstance().format(price) + " 캐시");
                                        myCashTV.setText(NumberFormat.getInstance().format(myCash));
                                        minusCashTV.setText("-" + NumberFormat.getInstance().format(price));

                                        cashReultTV.setText(NumberFormat.getInstance().format(myCash - price));

                                        purchaseTV.setOnClickListener(v -> {

                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }

                                            // The dialog is closed before the presenter starts the
                                            // purchase with the user's key, e-mail, package id,
                                            // list position and price.
                                            presenter.packageBuy(((TVSelrimexUser)loginItem).encode_key, ((TVSelrimexUser) loginItem).user_email, info.package_id, pos, info.price);
                                        });
                                        cancelTV.setOnClickListener(v -> {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        Toast.makeText(getApplicationContext(), R.string.need_tvchosun_user, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    showLoginDialog();
                                    Toast.makeText(getApplicationContext(), R.string.need_tvchosun_user, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    contentRecyclerView.setAdapter(adapter);
                }
                Timber.e("set content !!");
                // Each call replaces the whole list, whether the adapter is new or reused.
                adapter.setItemList(list);

                // The scroll to the top is delayed half a second, after the new items are laid
                // out. Failures are only logged.
                new Handler().postDelayed(() -> {
                    try {
                        Timber.e("Do this");
                        if (contentRecyclerView != null) {
                            ((LinearLayoutManager) contentRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        }
                    } catch (Exception e) {
                        Timber.e("Do this exception %s", e.toString());
                    }
                }, 500);

            }
        });
    }

    @Override
    public void setErrorView() {
        // Hides the list and spinner and shows the error view.
        contentRecyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        showLoading(false);
    }


    @Override
    public void finishActivity() {
        // Called when the package cannot be loaded; it shows a message and closes the screen.
        Toast.makeText(getApplicationContext(), "잘못된 정보로 진입 하셨습니다.", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Saves the position before releasing, then hides the surface so no stale frame stays on
     * screen.
     */
    private void releasePlayers() {
        if(video_progress.isShown())
            video_progress.setVisibility(View.GONE);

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
     * Set by a player error and cleared when a new source is prepared; while it is set, every
     * position jump is saved.
     */
    private boolean needRetrySource;

    private void updateResumePosition() {
        try {
            // A negative position is stored as 0. If reading the position throws, the position
            // becomes unset and the next player starts from its default.
            resumePosition = Math.max(0, player.getCurrentPosition());
        } catch (Exception e) {
            resumePosition = C.TIME_UNSET;
        }
    }

    private void clearResumePosition() {
        resumePosition = C.TIME_UNSET;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering with play requested shows the spinner and also leaves lock mode, so the user
        // can reach the controls.
        if (playbackState == Player.STATE_BUFFERING && playWhenReady) {
            video_progress.setVisibility(View.VISIBLE);
            isScreenLock = false;
            ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);
        } else {
            video_progress.setVisibility(View.GONE);
        }

        if (playbackState == Player.STATE_READY) {

            if (playWhenReady) {
                // Keep-screen-on is set only once the player is ready and actually playing.
                setWindow(true);
            }

        } else if (playbackState == Player.STATE_IDLE) {
            isScreenLock = false;
            ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);
        } else if (playbackState == Player.STATE_ENDED) {
            setWindow(false);
            isScreenLock = false;
            ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);

            // Finished playback rewinds to the start and pauses, so the play button restarts the
            // same video.
            player.seekTo(0);
            player.setPlayWhenReady(false);
        }

        updateProgressBar();
    }

    /**
     * Kept as a field so the same instance can be both removed and posted on the handler.
     */
    private final Runnable updateProgressAction =  () -> updateProgressBar();

    /**
     * Only re-posts itself while the player is active. It is scheduled close to each whole second
     * of playback, and an idle or ended player stops the loop.
     */
    private void updateProgressBar() {

        if (player != null  && player.getPlayWhenReady()) {
            long duration = player == null ? 0 : player.getDuration();
            long position = player == null ? 0 : player.getCurrentPosition();

            long bufferedPosition = player == null ? 0 : player.getBufferedPosition();

            mHandler.removeCallbacks(updateProgressAction);

            int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();

            if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                long delayMs;
                if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                    // Example: position 12850 gives 150 ms, which is under 200, so the next run is
                    // 1150 ms away. This skips a run that would fall almost immediately.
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

    @Override
    public void onPositionDiscontinuity(int reason) {
        // While a retry is pending, each position jump is saved, so the retry resumes from the
        // latest point.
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
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * Walks the whole cause chain of a source error, since the behind-live-window exception may be
     * wrapped at any depth.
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
     * On a restricted mobile connection the player is released. With no player or an idle one,
     * internet access is checked first and the package is reloaded, which builds a new player.
     * Otherwise playback simply resumes.
     */
    @OnClick(R.id.btn_play)
    public void playButton() {
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();

        if (!preferencesHelper.getMobileSetting() && (connectivity != null && (TextUtils.equals("MOBILE", connectivity.typeName()) || TextUtils.equals("WIMAX", connectivity.typeName())))) {
            releasePlayers();
            Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (playbackState == Player.STATE_IDLE) {

                ReactiveNetwork.checkInternetConnectivity()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isConnected -> {
                            if (isConnected) {
                                presenter.loadPackAuth((PackageInfo) getIntent().getParcelableExtra(PackageDetailActivity.PACKAGE_INFO));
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
    }

    @OnClick(R.id.btn_pause)
    public void pauseButton() {
        // Only pauses an existing player; the saved position is not touched here.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @OnClick(R.id.iv_lock_screen)
    public void lockScreen() {
        // Toggles lock mode and its icon. Locking hides the controller and unlocking shows it, so
        // the touch listener's lock branch takes over from now on.
        isScreenLock = !isScreenLock;
        ivLockScreen.setImageResource(isScreenLock ? R.drawable.ic_unlock : R.drawable.ic_lock);

        if(isScreenLock){
            Toast.makeText(getApplicationContext(), "화면 잠금 모드가 설정 되었습니다.", Toast.LENGTH_SHORT).show();
            playerView.hideController();
        } else{
            playerView.showController();
            Toast.makeText(getApplicationContext(), "화면 잠금 모드가 해제 되었습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.orient)

    public void orientChange() {
        // The sensor listener is paused for one second so it cannot override the forced
        // orientation straight away. It is re-enabled only if the activity is still resumed.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        new Handler().postDelayed(()->{
            if (null != orientationEventListener && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                orientationEventListener.enable();
            }
        }, 1000);

        // Portrait is fixed, while landscape follows the sensor between its two sides. The
        // orientation listener later hands control back to the sensor.
        if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Observes only CONNECTED events, and only when the mobile preference is off. Each event
     * updates the connectivity field that the player setup reads.
     */
    private void setNetworkCheck() {
        if (!preferencesHelper.getMobileSetting()) {
            networkDisposable = ReactiveNetwork
                    .observeNetworkConnectivity(getApplicationContext())
                    .subscribeOn(Schedulers.io())
                    .filter(ConnectivityPredicate.hasState(CONNECTED))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(connectivity -> {

                        this.connectivity = connectivity;
                        NetworkInfo.State state = connectivity.state();
                        String name = connectivity.typeName();

                        Timber.e("state: %s, typeName: %s", state, name);
                        if (CONNECTED == state && (TextUtils.equals("MOBILE", name) || TextUtils.equals("WIMAX", name))) {
                            int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();

                            // Only a player that is ready and playing is stopped on a switch to
                            // mobile; a paused or buffering player is left as it is.
                            if (playbackState == Player.STATE_READY && player.getPlayWhenReady()) {
                                releasePlayers();

                                Toast.makeText(getApplicationContext(), "모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
        }
    }

    protected Dialog mBrightnessDialog;
    protected ProgressBar mDialogBrightnessProgressBar;
    protected TextView mDialogBrightnessTextView;


    protected float mDownX;
    protected float mDownY;

    /**
     * Clamps the percent to 0–100 before showing it as text and as the bar value.
     */
    private void showBrightnessDialog(int volumePercent) {
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.jc_dialog_brightness, null);
            mDialogBrightnessTextView = (TextView) localView.findViewById(R.id.tv_brightness);
            mDialogBrightnessProgressBar = (ProgressBar) localView.findViewById(R.id.brightness_progressbar);
            // The dialog is built once and reused. Its window cannot take focus or touches, so the
            // swipe keeps reaching the player underneath.
            mBrightnessDialog = new Dialog(this, R.style.jc_style_dialog_progress);
            mBrightnessDialog.setContentView(localView);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mBrightnessDialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = mBrightnessDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.CENTER;
            mBrightnessDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }
        if (volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }
        mDialogBrightnessTextView.setText(volumePercent + "%");
        mDialogBrightnessProgressBar.setProgress(volumePercent);
    }

    /**
     * 弹出的控制声音和亮度的布局
     */
    protected ImageView mDialogVolumeImageView;
    protected TextView mDialogVolumeTextView;
    protected ProgressBar mDialogVolumeProgressBar;

    protected Dialog mVolumeDialog;

    /**
     * Gesture flags for the current touch, reset on ACTION_DOWN. At most one of brightness and
     * volume is set per touch.
     */
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mChangeBrightness;
    protected int mGestureDownPosition;
    /**
     * Stream volume and 0–255 brightness captured when the gesture was chosen; each move applies
     * its total offset to these.
     */
    protected int mGestureDownVolume;
    protected float mGestureDownBrightness;
    protected AudioManager mAudioManager;
    /**
     * Screen size in pixels, refreshed by requestLayout and used as the divisor in the gesture
     * scaling.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * Runs only the delayed hiding of the lock icon; both callers clear it before use.
     */
    private Handler mLockHandler = new Handler();
    protected boolean mTouchingProgressBar;
    /**
     * Created lazily in createPlayers and used for progress scheduling; it stays null until the
     * first player is built.
     */
    private Handler mHandler;

    private void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
        }
    }

    /**
     * Same reusable, non-touchable dialog as the brightness one. The muted icon is chosen from the
     * unclamped percent, so any value at or below 0 shows it.
     */
    private void showVolumeDialog(float deltaY, int volumePercent) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.jc_dialog_volume, null);
            mDialogVolumeImageView = (ImageView) localView.findViewById(R.id.volume_image_tip);
            mDialogVolumeTextView = (TextView) localView.findViewById(R.id.tv_volume);
            mDialogVolumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            mVolumeDialog = new Dialog(this, R.style.jc_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mVolumeDialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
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

    /**
     * Safe to call before any volume dialog exists; it does nothing then.
     */
    private void dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
        }
    }
}
