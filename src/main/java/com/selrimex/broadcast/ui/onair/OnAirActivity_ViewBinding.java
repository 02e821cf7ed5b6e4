/*
 * Binds OnAirActivity's layout to its fields and click handlers through ButterKnife's Utils. The
 * one-argument constructor uses the window's decor view as the root; the other looks up each id
 * under the given root and throws at once if a required view is missing or has the wrong type.
 * Views that get a click handler are also kept in private fields, because unbind nulls the
 * activity's fields first and then removes the listeners through these copies. unbind may run only
 * once.
 */
package com.selrimex.broadcast.ui.onair;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Fills OnAirActivity's view fields (the player's controller views included) and wires its
 * buttons; unbind clears the views and the listeners.
 */
public class OnAirActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private OnAirActivity target;

  /**
   * This field and the four below hold each view a click listener was set on. They stay valid
   * after unbind has nulled the activity's own fields, so the listeners can still be removed.
   */
  private View orientView;

  private View ivLockScreenView;

  private View exoPlayView;

  private View exoPauseView;

  private View btReplyConfirmView;

  @UiThread
  public OnAirActivity_ViewBinding(OnAirActivity target) {
    // With the whole window as the root, the activity's content view must be set before this runs,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnAirActivity_ViewBinding(final OnAirActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view has another type, the lookup throws IllegalStateException,
    // and the quoted text names the field in the message.
    target.input_frame = Utils.findRequiredViewAsType(source, R.id.input_frame, "field 'input_frame'", ConstraintLayout.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recyclerView, "field 'contentRecyclerView'", RecyclerView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.tvAdTime = Utils.findRequiredViewAsType(source, R.id.ad_time, "field 'tvAdTime'", TextView.class);
    target.tvBlock = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'tvBlock'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.actionMenuView = Utils.findRequiredViewAsType(source, R.id.amvMenu, "field 'actionMenuView'", ActionMenuView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.ad_info, "field 'tvInfo'", TextView.class);
    // Bound as a plain View, so no cast is made and any view type under this id is accepted. The
    // same holds for exoPosition, exoDuration and fl_3min.
    target.video_progress = Utils.findRequiredView(source, R.id.video_progress, "field 'video_progress'");
    // The view is found once, cast for the field, and the same instance gets the listener, so the
    // field and the click handler always refer to one view.
    view = Utils.findRequiredView(source, R.id.orient, "field 'orient' and method 'orientChange'");
    target.orient = Utils.castView(view, R.id.orient, "field 'orient'", ImageButton.class);
    orientView = view;
    // DebouncingOnClickListener ignores further clicks until the main looper runs its re-enable
    // post, so a quick double tap calls orientChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orientChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock_screen, "field 'ivLockScreen' and method 'lockScreen'");
    target.ivLockScreen = Utils.castView(view, R.id.iv_lock_screen, "field 'ivLockScreen'", ImageView.class);
    ivLockScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lockScreen();
      }
    });
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", CoordinatorLayout.class);
    target.constrain = Utils.findRequiredViewAsType(source, R.id.constrain, "field 'constrain'", ConstraintLayout.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", MaterialEditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The description names both the field and the method, so an error for a missing view says
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.exo_pause, "field 'exoPause' and method 'pauseButton'");
    target.exoPause = Utils.castView(view, R.id.exo_pause, "field 'exoPause'", ImageButton.class);
    exoPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pauseButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.exo_play, "field 'exoPlay' and method 'playButton'");
    target.exoPlay = Utils.castView(view, R.id.exo_play, "field 'exoPlay'", ImageButton.class);
    exoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playButton();
      }
    });
    target.exoPosition = Utils.findRequiredView(source, R.id.exo_position, "field 'exoPosition'");
    target.exoDuration = Utils.findRequiredView(source, R.id.exo_duration, "field 'exoDuration'");
    target.fl_3min = Utils.findRequiredView(source, R.id.fl_3min, "field 'fl_3min'");
    target.btn_low_level = Utils.findRequiredViewAsType(source, R.id.btn_low_level, "field 'btn_low_level'", RadioButton.class);
    target.btn_high_level = Utils.findRequiredViewAsType(source, R.id.btn_high_level, "field 'btn_high_level'", RadioButton.class);
    // The activity has no field for the reply button; only its listener is bound, so
    // btReplyConfirmView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.bt_reply_confirm, "method 'onWriteReply'");
    btReplyConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriteReply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any work, so a repeated
    // unbind throws instead of touching views that are already nulled.
    OnAirActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not use these fields; they are null until a new binding is
    // made.
    target.input_frame = null;
    target.contentRecyclerView = null;
    target.playerView = null;
    target.tvAdTime = null;
    target.tvBlock = null;
    target.toolbar = null;
    target.actionMenuView = null;
    target.appbar = null;
    target.tvInfo = null;
    target.video_progress = null;
    target.orient = null;
    target.ivLockScreen = null;
    target.main = null;
    target.constrain = null;
    target.etReply = null;
    target.radioGroup = null;
    target.exoPause = null;
    target.exoPlay = null;
    target.exoPosition = null;
    target.exoDuration = null;
    target.fl_3min = null;
    target.btn_low_level = null;
    target.btn_high_level = null;

    // Listeners are removed through the saved views because the activity's fields were nulled
    // above. Each anonymous listener holds the final target, so removing it drops that reference
    // too.
    orientView.setOnClickListener(null);
    orientView = null;
    ivLockScreenView.setOnClickListener(null);
    ivLockScreenView = null;
    exoPlayView.setOnClickListener(null);
    exoPlayView = null;
    exoPauseView.setOnClickListener(null);
    exoPauseView = null;
    btReplyConfirmView.setOnClickListener(null);
    btReplyConfirmView = null;
  }
}
