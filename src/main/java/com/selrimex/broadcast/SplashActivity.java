/*
 * Shows a splash screen that plays a bundled intro clip while the app's version is fetched from
 * the server, then either shows a version dialog or moves on to MainActivity. Two triggers can
 * lead to check(): the version request's callbacks, and the player reaching its end. The shared
 * mhandler and runnable make sure only one pending check() is queued at a time. The flags
 * isVersionChecked and isPlayed decide whether the end of the clip may trigger it. A push deep
 * link's "type" query parameter picks which extras are passed on to MainActivity.
 */
package com.selrimex.broadcast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindInt;
import butterknife.BindView;

import com.lanrero.logger.analytics.Analytics;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.ui.MainActivity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class SplashActivity extends BaseActivity {

    /**
     * Filled in by the ButterKnife binding; used as the video surface and resized to match the
     * clip and orientation.
     */
    @BindView(R.id.player_view) PlayerView                  playerView;
    /**
     * Integer resource read at bind time: 1 picks the intro clip and always fixed-width resizing,
     * 2 also turns on sensor rotation, and any value other than 1 plays intro_t.
     */
    @BindInt(R.integer.section_raw) int     raw_size;

    /**
     * Set the first time check() runs; after that the clip's end no longer triggers a check.
     */
    boolean isPlayed;

    /**
     * Starts at 0, a value check() routes to the dialog, so a failed request or package lookup
     * leaves it at 0 and shows the default branch of showVersionDialog().
     */
    int service_state = 0;

    SimpleExoPlayer exoPlayer;

    /**
     * True once the version request has either succeeded or failed; until then, the clip ending
     * does nothing.
     */
    boolean isVersionChecked;

    private Disposable disposable;

    private Handler mhandler;
    /**
     * Every trigger posts this one instance, so removeCallbacks(runnable) can drop an earlier
     * pending post before a new one is queued.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(mhandler != null) {
                Timber.e("haha runnable check");
                check();
            }
        }
    };

    @Override protected int getResourceLayout() {
        return R.layout.activity_intro;
    }

    @Override
    protected void onViewReady(final Bundle savedInstanceState) {

        Timber.e("VIEW CREATE !!!!!!!!!!!!");

        // The splash is the first screen of every start, launcher or deep link.
        Analytics.getInstance().init(this);

        // The channel uses the app name as both its id and its user-visible name, with low
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            CharSequence name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(name.toString(), name, importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }


        // Only value 2 unlocks sensor-driven rotation; otherwise the activity keeps its default
        // orientation.
        if(raw_size == 2) {
            //센서 방향에 따라 화면 회전
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        prepareExoPlayerFromRawResourceUri();

        // Drops any earlier version request before starting a new one, so at most one subscription
        // updates service_state.
        if(disposable != null) {
            disposable.dispose();
        }

        // The request runs on the IO scheduler, and both callbacks run on the main thread, because
        // they post to a Handler created there and later show dialogs.
        disposable = Retrofit2Client.getInstance().getApiService().getVersion()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(v -> {

                                try {
                                    PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                                    // Compares the installed versionName with the server response;
                                    // check() reads the resulting state to pick a dialog or
                                    // navigation.
                                    service_state = getVersionState(pinfo.versionName, v);
                                } catch (PackageManager.NameNotFoundException ne) {
                                    // 패키지 정보를 못 얻으면 기존 상태 유지
                                }

                                Timber.e("haha version check");

                                isVersionChecked = true;

                                if(mhandler == null) mhandler = new Handler();
                                mhandler.removeCallbacks(runnable);
                                // Waits 5 seconds to give the clip time to play; if the clip ends
                                // sooner, onPlayerStateChanged replaces this delayed post with an
                                // immediate one.
                                mhandler.postDelayed(runnable, 5000);

                            }, e -> {
                                Timber.e("throw %s", e.toString());

                                isVersionChecked = true;

                                if(mhandler == null) mhandler = new Handler();
                                mhandler.removeCallbacks(runnable);
                                // On failure the check runs at once, without waiting for the clip,
                                // and with service_state still 0 it shows the default dialog.
                                mhandler.post(runnable);
                            });

    }

    /**
     * Removing the pending runnable keeps check() from showing a dialog or starting an activity
     * after this screen is destroyed.
     */
    @Override protected void onDestroy() {
        super.onDestroy();

        if(mhandler != null) {
            mhandler.removeCallbacks(runnable);
        }

        if(disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Releasing the player here means a clip paused mid-play never reports STATE_ENDED; navigation
     * then depends only on the version request's posted runnable.
     */
    @Override protected void onPause() {

        super.onPause();

        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Chooses the MainActivity extras from the deep link's "type" value, then always finishes the
     * splash.
     */
    private void checkForUriAndOpenActivity() {

        String noti = getDeepLinkQueryParameter("type");
        // A launch without a data URI gives null here, which also leads to a plain start of
        // MainActivity.
        if (TextUtils.isEmpty(noti)) {
            openDesiredActivity();
        } else {
            // from push notification

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP drops activities above an existing MainActivity in the task, so the link
            // opens on top of the main screen and not on top of older screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            switch (noti) {
                case "SCHEDULE":
                    intent.putExtra("notificationType", noti);
                    intent.putExtra("p_id", getDeepLinkQueryParameter("p_id"));
                    startActivity(intent);
                    break;
                case "DETAIL":
                    Timber.e("GCM ARTICLE");
                    String key_value = getDeepLinkQueryParameter("id");

                    String vod_type = getDeepLinkQueryParameter("vod_type");
                    intent.putExtra("notificationType", noti);
                    intent.putExtra("objectId", key_value);
                    intent.putExtra("vod_type", vod_type);
                    startActivity(intent);
                    break;
                case "NOTICE":
                    Timber.e("GCM NOTICE");
                    intent.putExtra("notificationType", noti);
                    String title = getDeepLinkQueryParameter("title");
                    // getQueryParameter has already URL-decoded the text.
                    intent.putExtra("title", title);
                    String subtitle = getDeepLinkQueryParameter("subtitle");
                    intent.putExtra("subtitle", subtitle);
                    String thumb = getDeepLinkQueryParameter("thumb");
                    intent.putExtra("thumb", thumb);
                    startActivity(intent);
                    break;
                // An unknown type still opens MainActivity, just without any notification extras.
                default:
                    startActivity(intent);
            }

        }

        finish();
    }

    /**
     * Returns null when the activity was started without an intent or a data URI, or when the key
     * is missing from the query.
     */
    private String getDeepLinkQueryParameter(String key) {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            return intent.getData().getQueryParameter(key);
        }
        return null;
    }

    private void openDesiredActivity() {

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        startActivity(intent);
    }

    /**
     * Back is swallowed, so the splash can only be left through check() or a dialog button.
     */
    @Override
    public void onBackPressed() {
    }

    private void prepareExoPlayerFromRawResourceUri() {

        exoPlayer = new SimpleExoPlayer.Builder(SplashActivity.this).build();

        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // Fires only once the version is known and check() has not yet run; if the clip
                // ends before the response arrives, the response's own post handles it.
                if(playbackState == Player.STATE_ENDED && !isFinishing() && isVersionChecked && !isPlayed) {

                    Timber.e("haha video finish check");

                    if(mhandler == null) mhandler = new Handler();
                    mhandler.removeCallbacks(runnable);
                    mhandler.post(runnable);
                }

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }

        });

        // The clip is read from res/raw through the application's data source factory; raw_size ==
        // 1 picks intro, anything else picks intro_t.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(((MainApplication)getApplicationContext()).buildDataSourceFactory()).createMediaSource(RawResourceDataSource.buildRawResourceUri(raw_size == 1 ? R.raw.intro : R.raw.intro_t));
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);

        // Clip 1 always fills the width; the other clip fills the width in landscape and the
        // height in portrait, like onConfigurationChanged does later.
        if(raw_size == 1) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
            }
        }

        playerView.setPlayer(exoPlayer);

    }

    /**
     * Clip 1 always fills the width; the other clip follows the new orientation.
     */
    @Override public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (playerView != null) {
            if(raw_size == 1 || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
            }

        }
    }

    /**
     * Both branches act the same; isPlayed only records that a check has happened, and it is what
     * stops the clip's end from posting again.
     */
    private void check() {
        if(!isPlayed) {
            isPlayed = true;

            Timber.e("service_state : " + service_state);
            // States 0, 1 and 2 need the user to respond to a dialog, while any other state goes
            // straight to navigation.
            if(service_state == 0 || service_state == 1 || service_state == 2) {
                showVersionDialog();
            } else {
                checkForUriAndOpenActivity();
            }
        } else {
            Timber.e("check again service_state : " + service_state);
            if(service_state == 0 || service_state == 1 || service_state == 2) {
                showVersionDialog();
            } else {
                checkForUriAndOpenActivity();
            }
        }
    }

    /**
     * Builds a non-cancelable dialog whose text and buttons depend on service_state; only case 2
     * lets the user continue into the app.
     */
    private void showVersionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);

        builder.setView(this.getLayoutInflater().inflate(R.layout.dialog_version_check, null));

        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();

        // findViewById on an AlertDialog only finds the inflated views after show() has created
        // the dialog's content.
        dialog.show();

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView bt_ok = dialog.findViewById(R.id.bt_ok);
        TextView bt_cancel = dialog.findViewById(R.id.bt_cancel);

        switch(service_state) {
            case 1:
                tv_title.setText("최신 버전으로 업데이트 후 이용해 주세요.");
                bt_ok.setText("업데이트 하기");
                bt_cancel.setText("종료");

                // Opens the Play Store page for this package and finishes the splash, so the user
                // does not go on into the app.
                bt_ok.setOnClickListener(v -> {
                    if(dialog != null) {
                        dialog.dismiss();
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setData(Uri.parse("market://details?id=com.selrimex.broadcast"));
                    startActivity(intent);

                    finish();
                });

                // Case 1 has no way forward: cancelling closes the app screen.
                bt_cancel.setOnClickListener(v -> {
                    if(dialog != null) {
                        dialog.dismiss();
                    }

                    finish();
                });

                break;

            case 2:
                tv_title.setText("최신 버전이 있습니다. 지금 업데이트 하시겠습니까?");
                bt_ok.setText("업데이트 하기");
                bt_cancel.setText("나중에 하기");

                bt_ok.setOnClickListener(v -> {
                    if(dialog != null) {
                        dialog.dismiss();
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setData(Uri.parse("market://details?id=com.selrimex.broadcast"));
                    startActivity(intent);

                    finish();
                });

                // Case 2 lets the user skip the update and goes on to the normal deep-link
                // routing.
                bt_cancel.setOnClickListener(v -> {
                    if(dialog != null) {
                        dialog.dismiss();
                    }

                    checkForUriAndOpenActivity();
                });

                break;

            // Reached for state 0, which includes a failed request; the OK button is hidden, so
            // the only action is to close.
            default:
                tv_title.setText("서비스 점검 중이거나 서버 연결에 실패하였습니다. 잠시후 다시 시도해 주세요.");
                bt_ok.setVisibility(View.GONE);
                bt_cancel.setText("종료");

                bt_cancel.setOnClickListener(v -> {
                    if(dialog != null) {
                        dialog.dismiss();
                    }

                    finish();
                });

                break;
        }
    }

}
