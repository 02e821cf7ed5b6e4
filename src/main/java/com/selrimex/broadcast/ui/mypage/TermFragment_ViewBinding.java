/*
 * Binds TermFragment's views through ButterKnife. The constructor looks up nine views in the
 * inflated root, writes them into the fragment's package-visible fields and wires the buy label so
 * that a tap calls termBuy. unbind is called from onDestroyView; it nulls each field and removes
 * the click listener, and a second call throws.
 */
package com.selrimex.broadcast.ui.mypage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class TermFragment_ViewBinding implements Unbinder {
  private TermFragment target;

  private View tvTermBuyView;

  @UiThread
  public TermFragment_ViewBinding(final TermFragment target, View source) {
    this.target = target;

    target.tvTermName = Utils.findRequiredViewAsType(source, R.id.tv_term_name, "field 'tvTermName'", TextView.class);
    target.tvTermTerm = Utils.findRequiredViewAsType(source, R.id.tv_term_term, "field 'tvTermTerm'", TextView.class);
    View view;
    // A missing required view throws at bind time with the field and method names in its message,
    // instead of failing later on a null.
    view = Utils.findRequiredView(source, R.id.tv_term_buy, "field 'tvTermBuy' and method 'termBuy'");
    target.tvTermBuy = Utils.castView(view, R.id.tv_term_buy, "field 'tvTermBuy'", TextView.class);
    // The view is also kept here so unbind can remove its listener after the fragment's field has
    // been nulled.
    tvTermBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termBuy();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // These three are bound as plain Views because the fragment only changes their background or
    // visibility.
    target.frame_term = Utils.findRequiredView(source, R.id.frame_term, "field 'frame_term'");
    target.view1 = Utils.findRequiredView(source, R.id.iv1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.iv2, "field 'view2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TermFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTermName = null;
    target.tvTermTerm = null;
    target.tvTermBuy = null;
    target.recyclerView = null;
    target.swipe = null;
    target.tvError = null;
    target.frame_term = null;
    target.view1 = null;
    target.view2 = null;

    tvTermBuyView.setOnClickListener(null);
    tvTermBuyView = null;
  }
}
