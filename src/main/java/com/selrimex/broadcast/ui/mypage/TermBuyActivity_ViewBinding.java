/*
 * Binds TermBuyActivity's toolbar, loading view, five price text views and the price string array,
 * and routes clicks on the five product buttons to termBuy. The button views are kept in fields so
 * that unbind can remove their listeners. unbind also nulls the activity's view fields, and it may
 * run only once.
 */
package com.selrimex.broadcast.ui.mypage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class TermBuyActivity_ViewBinding implements Unbinder {
  private TermBuyActivity target;

  private View oneDayView;

  private View monthView;

  private View sevenDayView;

  private View threeMonthView;

  private View sixMonthView;

  public TermBuyActivity_ViewBinding(TermBuyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TermBuyActivity_ViewBinding(final TermBuyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    view = Utils.findRequiredView(source, R.id.ib_oneday, "method 'termBuy'");
    oneDayView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap reaches termBuy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termBuy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_month, "method 'termBuy'");
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termBuy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_sevenday, "method 'termBuy'");
    sevenDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termBuy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_threemonth, "method 'termBuy'");
    threeMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termBuy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_sixmonth, "method 'termBuy'");
    sixMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termBuy(p0);
      }
    });
    // Each required lookup has already failed on a missing id, so all five views end up in the
    // array in order, from tv_price1 to tv_price5.
    target.tv_price = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tv_price'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'tv_price'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_price4, "field 'tv_price'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_price5, "field 'tv_price'", TextView.class));
    Context context = source.getContext();
    // The prices come from string resources at bind time, not from a view.
    target.prices = context.getResources().getStringArray(R.array.term_product);
  }

  @Override
  public void unbind() {
    TermBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.loading = null;
    target.tv_price = null;

    // Removing the listeners drops their references to the activity that unbind has just released.
    oneDayView.setOnClickListener(null);
    oneDayView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    sevenDayView.setOnClickListener(null);
    sevenDayView = null;
    threeMonthView.setOnClickListener(null);
    threeMonthView = null;
    sixMonthView.setOnClickListener(null);
    sixMonthView = null;
  }
}
