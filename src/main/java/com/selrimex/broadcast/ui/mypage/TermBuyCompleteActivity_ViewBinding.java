/*
 * Binds the views of TermBuyCompleteActivity through ButterKnife. The constructor looks up the
 * toolbar, three text views and the submit label in the given root and writes them straight into
 * the activity's fields, then makes a tap on the submit label call finishClick. unbind clears
 * those fields and the listener, and may run only once for each binding.
 */
package com.selrimex.broadcast.ui.mypage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class TermBuyCompleteActivity_ViewBinding implements Unbinder {
  private TermBuyCompleteActivity target;

  private View tvSubmitView;

  @UiThread
  public TermBuyCompleteActivity_ViewBinding(TermBuyCompleteActivity target) {
    // With no root given, lookups search the activity window's decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermBuyCompleteActivity_ViewBinding(final TermBuyCompleteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvMinusCash = Utils.findRequiredViewAsType(source, R.id.tv_minus_cash, "field 'tvMinusCash'", TextView.class);
    target.tvMycash = Utils.findRequiredViewAsType(source, R.id.tv_mycash, "field 'tvMycash'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'finishClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // The submit view is also kept here so unbind can still detach its listener after the
    // activity's field has been nulled.
    tvSubmitView = view;
    // DebouncingOnClickListener ignores repeat taps that come in before it re-arms, so a quick
    // double tap calls finishClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TermBuyCompleteActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvCode = null;
    target.tvMinusCash = null;
    target.tvMycash = null;
    target.tvSubmit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
