/*
 * Binds ContentDetailActivity's player controls, toolbar, content list and purchase views from a
 * root view, and clears them again. The constructor stores each view it finds in a field of the
 * activity and attaches debounced click listeners that call the activity's handlers. Views that
 * only carry a handler are kept solely in the ClickView fields so unbind can still detach them.
 * Both purchase buttons call buyClick and are also gathered into the buyView list. unbind nulls
 * every field and listener once; a second call throws.
 */
package com.selrimex.broadcast.ui.detail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("all")
public class ContentDetailActivity_ViewBinding implements Unbinder {
    private ContentDetailActivity target;

    /**
     * Each ClickView field holds a view that received a listener, whether or not the activity also
     * has a field for it, because unbind needs a reference to remove every listener.
     */
    private View orientClickView;

    private View ivLockScreenClickView;

    private View exoQualityClickView;

    private View tvReplyClickView;

    private View tvLikeClickView;

    private View certificationItemClickView;

    private View exoPlayClickView;

    private View exoPauseClickView;

    private View tvBuy3minClickView;

    private View tvBuy3minFullClickView;

    private View tvShareClickView;

    /**
     * @param target ContentDetailActivity to bind views to
     * @see #ContentDetailActivity_ViewBinding(ContentDetailActivity, View)
     */
    public ContentDetailActivity_ViewBinding(ContentDetailActivity target) {
        // Uses the window decor view as root, so every id below must already be in the activity's
        // content view or construction throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * @param target ContentDetailActivity to bind views to
     * @param source View used as the binding root
     */
    public ContentDetailActivity_ViewBinding(ContentDetailActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'toolbar'", Toolbar.class);
        target.actionMenuView = Utils.findRequiredViewAsType(source, R.id.amvMenu,
                "field 'actionMenuView'", ActionMenuView.class);
        // For a view that is both a field and a click target, one untyped lookup feeds both the
        // cast field and the listener; the message names both uses so a missing view reports them
        // together.
        view = Utils.findRequiredView(source, R.id.orient,
                "field 'orient' and method 'orientChange'");
        // castView throws if the view found is not an ImageButton, so the layout and the field
        // type must agree.
        target.orient = Utils.castView(view, R.id.orient,
                "field 'orient'", ImageButton.class);
        orientClickView = view;
        // DebouncingOnClickListener calls doClick only after filtering rapid repeat taps; the
        // anonymous class captures target and keeps the activity reachable until unbind detaches
        // it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.orientChange();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lock_screen,
                "field 'ivLockScreen' and method 'lockScreen'");
        target.ivLockScreen = Utils.castView(view, R.id.iv_lock_screen,
                "field 'ivLockScreen'", ImageView.class);
        ivLockScreenClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lockScreen();
            }
        });
        view = Utils.findRequiredView(source, R.id.exo_quality,
                "field 'exo_quality' and method 'clickQuality'");
        target.exo_quality = Utils.castView(view, R.id.exo_quality,
                "field 'exo_quality'", TextView.class);
        exoQualityClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQuality();
            }
        });
        // video_progress, bottom_frame, content_frame, loadingView and errorView are fetched with
        // findRequiredView and no type, so any View subclass is accepted for them.
        target.video_progress = Utils.findRequiredView(source, R.id.video_progress,
                "field 'video_progress'");
        target.tvAdTime = Utils.findRequiredViewAsType(source, R.id.ad_time,
                "field 'tvAdTime'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.ad_info,
                "field 'tvInfo'", TextView.class);
        // The player view and its time bar and duration label are bound by id only; nothing here
        // connects them to a player.
        target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view,
                "field 'playerView'", PlayerView.class);
        target.timeBar = Utils.findRequiredViewAsType(source, R.id.exo_progress,
                "field 'timeBar'", DefaultTimeBar.class);
        target.exo_duration = Utils.findRequiredViewAsType(source, R.id.exo_duration,
                "field 'exo_duration'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_recyclerView,
                "field 'recyclerView'", RecyclerView.class);
        target.bottom_frame = Utils.findRequiredView(source, R.id.bottom_frame,
                "field 'bottom_frame'");
        target.constrain = Utils.findRequiredViewAsType(source, R.id.constrain,
                "field 'constrain'", ConstraintLayout.class);
        target.content_frame = Utils.findRequiredView(source, R.id.content_frame,
                "field 'content_frame'");
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView,
                "field 'loadingView'");
        target.errorView = Utils.findRequiredView(source, R.id.tv_error,
                "field 'errorView'");
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar,
                "field 'appbar'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_reply,
                "field 'tv_reply' and method 'onReplyClick'");
        target.tv_reply = Utils.castView(view, R.id.tv_reply,
                "field 'tv_reply'", TextView.class);
        tvReplyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReplyClick();
            }
        });
        target.iv_scrap = Utils.findRequiredViewAsType(source, R.id.iv_scrap,
                "field 'iv_scrap'", ImageView.class);
        // tv_like has a handler but no field in the activity, so tvLikeClickView is the only
        // reference to it, kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_like,
                "method 'likeClick'");
        tvLikeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.likeClick();
            }
        });
        target.fl_3min = Utils.findRequiredView(source, R.id.fl_3min,
                "field 'fl_3min'");
        target.fl_3min_full = Utils.findRequiredView(source, R.id.fl_3min_full,
                "field 'fl_3min_full'");
        target.fl_19age_full = Utils.findRequiredView(source, R.id.fl_19age_full,
                "field 'fl_19age_full'");
        target.tv_19age = Utils.findRequiredViewAsType(source, R.id.tv_19age,
                "field 'tv_19age'", TextView.class);
        target.tv_19age_certification = Utils.findRequiredViewAsType(source, R.id.tv_19age_certification,
                "field 'tv_19age_certification'", TextView.class);
        // certification_item, exo_play and exo_pause are likewise handler-only bindings, each
        // remembered just for removing its listener later.
        view = Utils.findRequiredView(source, R.id.certification_item,
                "method 'certificationClick'");
        certificationItemClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.certificationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.exo_play,
                "method 'playButton'");
        exoPlayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.exo_pause,
                "method 'pauseButton'");
        exoPauseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pauseButton();
            }
        });
        // The two purchase buttons are separate views wired to the same buyClick, so the handler
        // cannot tell from this binding which one was pressed.
        view = Utils.findRequiredView(source, R.id.tv_buy_3min,
                "method 'buyClick'");
        tvBuy3minClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy_3min_full,
                "method 'buyClick'");
        tvBuy3minFullClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share,
                "method 'onShareClick'");
        tvShareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
        // Looks both purchase views up a second time to build buyView. findRequiredView would
        // already have thrown for a missing id, so listFilteringNull receives no nulls here and
        // the list holds tv_buy_3min and then tv_buy_3min_full.
        target.buyView = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.tv_buy_3min, "field 'buyView'"),
                Utils.findRequiredView(source, R.id.tv_buy_3min_full, "field 'buyView'"));
    }

    @Override
    public void unbind() {
        ContentDetailActivity target = this.target;
        // Clearing target first marks the binding as used, so a repeated unbind fails fast instead
        // of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the activity's fields are nulled here, buyView included; handler-only views have no
        // field, so their listeners are removed below through the kept references.
        target.toolbar = null;
        target.actionMenuView = null;
        target.orient = null;
        target.ivLockScreen = null;
        target.exo_quality = null;
        target.video_progress = null;
        target.tvAdTime = null;
        target.tvInfo = null;
        target.playerView = null;
        target.timeBar = null;
        target.exo_duration = null;
        target.recyclerView = null;
        target.bottom_frame = null;
        target.constrain = null;
        target.content_frame = null;
        target.loadingView = null;
        target.errorView = null;
        target.appbar = null;
        target.tv_reply = null;
        target.iv_scrap = null;
        target.fl_3min = null;
        target.fl_3min_full = null;
        target.fl_19age_full = null;
        target.tv_19age = null;
        target.tv_19age_certification = null;
        target.buyView = null;

        // Removing each listener drops the captured activity reference held by the view; the
        // references are then nulled so this binding holds none of the views either.
        orientClickView.setOnClickListener(null);
        orientClickView = null;
        ivLockScreenClickView.setOnClickListener(null);
        ivLockScreenClickView = null;
        exoQualityClickView.setOnClickListener(null);
        exoQualityClickView = null;
        tvReplyClickView.setOnClickListener(null);
        tvReplyClickView = null;
        tvLikeClickView.setOnClickListener(null);
        tvLikeClickView = null;
        certificationItemClickView.setOnClickListener(null);
        certificationItemClickView = null;
        exoPlayClickView.setOnClickListener(null);
        exoPlayClickView = null;
        exoPauseClickView.setOnClickListener(null);
        exoPauseClickView = null;
        tvBuy3minClickView.setOnClickListener(null);
        tvBuy3minClickView = null;
        tvBuy3minFullClickView.setOnClickListener(null);
        tvBuy3minFullClickView = null;
        tvShareClickView.setOnClickListener(null);
        tvShareClickView = null;
    }
}
