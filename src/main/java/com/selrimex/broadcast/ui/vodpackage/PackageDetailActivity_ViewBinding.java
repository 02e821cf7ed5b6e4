/*
 * Connects PackageDetailActivity's view fields and click handlers to views found under a source
 * view, and detaches them again on unbind. The constructor looks up each required view by id and
 * stores it on the activity. For the four clickable views, it also keeps the view in a private
 * field so that unbind can remove its listener later. Each click goes through a debouncing
 * listener that calls a method on the activity. unbind may run only once after construction; a
 * second call throws.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;

public class PackageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; a null value means the bindings have
   * already been cleared.
   */
  private PackageDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other three
   * view fields below.
   */
  private View lockScreenView;

  private View orientView;

  private View playView;

  private View pauseView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  public PackageDetailActivity_ViewBinding(PackageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackageDetailActivity_ViewBinding(final PackageDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.amvMenu = Utils.findRequiredViewAsType(source, R.id.amvMenu, "field 'amvMenu'", ActionMenuView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // Looked up as a plain View first, because the same view must both be cast for the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.iv_lock_screen, "field 'ivLockScreen' and method 'lockScreen'");
    target.ivLockScreen = Utils.castView(view, R.id.iv_lock_screen, "field 'ivLockScreen'", ImageView.class);
    lockScreenView = view;
    // The anonymous listener holds the final target, so the activity stays reachable from the view
    // until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lockScreen();
      }
    });
    // video_progress and errorView are stored as plain Views, with no cast.
    target.video_progress = Utils.findRequiredView(source, R.id.video_progress, "field 'video_progress'");
    target.constrain = Utils.findRequiredViewAsType(source, R.id.constrain, "field 'constrain'", ConstraintLayout.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recyclerView, "field 'contentRecyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ContentLoadingProgressBar.class);
    target.bottomFrame = Utils.findRequiredViewAsType(source, R.id.bottom_frame, "field 'bottomFrame'", FrameLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", LinearLayout.class);
    target.errorView = Utils.findRequiredView(source, R.id.tv_error, "field 'errorView'");
    target.timeBar = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'timeBar'", DefaultTimeBar.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    view = Utils.findRequiredView(source, R.id.orient, "field 'orient' and method 'orientChange'");
    target.orient = Utils.castView(view, R.id.orient, "field 'orient'", ImageButton.class);
    orientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orientChange();
      }
    });
    // btn_play and btn_pause only bind methods, so no target field is set or cleared for them.
    view = Utils.findRequiredView(source, R.id.btn_play, "method 'playButton'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause, "method 'pauseButton'");
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pauseButton();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the fields below can still be
    // cleared through it.
    PackageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amvMenu = null;
    target.toolbar = null;
    target.appbar = null;
    target.ivLockScreen = null;
    target.video_progress = null;
    target.constrain = null;
    target.contentRecyclerView = null;
    target.loadingView = null;
    target.bottomFrame = null;
    target.contentFrame = null;
    target.errorView = null;
    target.timeBar = null;
    target.playerView = null;
    target.orient = null;

    // Clearing the listeners drops the anonymous listeners' hold on the activity.
    lockScreenView.setOnClickListener(null);
    lockScreenView = null;
    orientView.setOnClickListener(null);
    orientView = null;
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
  }
}
