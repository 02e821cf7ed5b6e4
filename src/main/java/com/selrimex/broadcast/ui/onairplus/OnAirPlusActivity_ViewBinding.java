/*
 * Wires an OnAirPlusActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It attaches click handlers that call orientChange,
 * lockScreen, playButton and pauseButton, then reads two resource values into the activity. The
 * four clicked views are also kept here, so unbind can later clear the activity's fields and
 * detach those listeners; unbind may run only once per binding.
 */
package com.selrimex.broadcast.ui.onairplus;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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

public class OnAirPlusActivity_ViewBinding implements Unbinder {
  private OnAirPlusActivity target;

  private View orientView;

  private View lockScreenView;

  private View exoPlayView;

  private View exoPauseView;

  /**
   * Searches from the window's decor view, so every id must exist somewhere in the activity's
   * whole view tree.
   */
  @UiThread
  public OnAirPlusActivity_ViewBinding(OnAirPlusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnAirPlusActivity_ViewBinding(final OnAirPlusActivity target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is missing or the view has another type; the
    // quoted text names the field or method in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.timeBar = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'timeBar'", DefaultTimeBar.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    View view;
    // A view with both a field and a click method is found once, then cast into the field and kept
    // in orientView for unbind.
    view = Utils.findRequiredView(source, R.id.orient, "field 'orient' and method 'orientChange'");
    target.orient = Utils.castView(view, R.id.orient, "field 'orient'", ImageButton.class);
    orientView = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // being handled, so a double tap calls orientChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orientChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock_screen, "field 'ivLockScreen' and method 'lockScreen'");
    target.ivLockScreen = Utils.castView(view, R.id.iv_lock_screen, "field 'ivLockScreen'", ImageView.class);
    lockScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lockScreen();
      }
    });
    target.tvAdTime = Utils.findRequiredViewAsType(source, R.id.ad_time, "field 'tvAdTime'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.ad_info, "field 'tvInfo'", TextView.class);
    target.tvBlock = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'tvBlock'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.constrain = Utils.findRequiredViewAsType(source, R.id.constrain, "field 'constrain'", ConstraintLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // video_progress is bound as a plain View, with no cast.
    target.video_progress = Utils.findRequiredView(source, R.id.video_progress, "field 'video_progress'");
    // play_button and pause_button fill no field; only the view is kept, for unbind().
    view = Utils.findRequiredView(source, R.id.play_button, "method 'playButton'");
    exoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.pause_button, "method 'pauseButton'");
    exoPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pauseButton();
      }
    });

    // Resources come from the source view's context. getDimensionPixelSize turns
    // program_detail_space into whole pixels, and raw_size comes from an integer resource.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.program_detail_space = res.getDimensionPixelSize(R.dimen.program_detail_space);
    target.raw_size = res.getInteger(R.integer.section_raw);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second unbind call throws
    // IllegalStateException instead of running again.
    OnAirPlusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.timeBar = null;
    target.playerView = null;
    target.orient = null;
    target.ivLockScreen = null;
    target.tvAdTime = null;
    target.tvInfo = null;
    target.tvBlock = null;
    target.recyclerView = null;
    target.constrain = null;
    target.appbar = null;
    target.video_progress = null;

    // Listeners are removed through the views kept here, not through the activity's fields, since
    // the play and pause buttons have no field.
    orientView.setOnClickListener(null);
    orientView = null;
    lockScreenView.setOnClickListener(null);
    lockScreenView = null;
    exoPlayView.setOnClickListener(null);
    exoPlayView = null;
    exoPauseView.setOnClickListener(null);
    exoPauseView = null;
  }
}
