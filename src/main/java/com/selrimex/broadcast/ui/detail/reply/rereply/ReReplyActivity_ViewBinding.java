/*
 * Binds each view of the shared layout to a ReReplyActivity field when constructed, and clears
 * them all in unbind. The submit view is also kept in tvSubmitView so that unbind can detach its
 * click listener. Every lookup is a required one, so a missing id fails at construction rather
 * than later.
 */
package com.selrimex.broadcast.ui.detail.reply.rereply;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.google.android.material.appbar.AppBarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Fills ReReplyActivity's view fields and wires the submit button; unbind undoes this. It shares
 * activity_reply with ReplyActivity, so it looks up the same ids.
 */
public class ReReplyActivity_ViewBinding implements Unbinder {
  private ReReplyActivity target;

  private View tvSubmitView;

  @UiThread
  public ReReplyActivity_ViewBinding(ReReplyActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReReplyActivity_ViewBinding(final ReReplyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", MaterialEditText.class);
    // The submit view is looked up once as a plain View, so the same reference serves the cast
    // field, the kept tvSubmitView and the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onWriteReply'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a fast double tap calls onWriteReply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriteReply();
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ContentLoadingProgressBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReReplyActivity target = this.target;
    // A null target marks the bindings as already released, so a second unbind throws instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBar = null;
    target.recyclerView = null;
    target.srl = null;
    target.etReply = null;
    target.tvSubmit = null;
    target.tvEmpty = null;
    target.loading = null;
    target.container = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
