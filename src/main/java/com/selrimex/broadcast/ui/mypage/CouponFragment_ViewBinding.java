/*
 * Connects the coupon screen's views to CouponFragment's fields, and sends taps on the register
 * view and check changes on the two radio buttons back to the fragment. The constructor finds each
 * view in source by id and throws at once if a view is missing or has the wrong type. Unbind later
 * nulls the fields and removes the listeners, so it must follow the constructor and may run only
 * once.
 */
package com.selrimex.broadcast.ui.mypage;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  /**
   * These views are kept so unbind can remove the listeners attached to them; the fragment has no
   * fields for rg1 or rg2.
   */
  private View couponRegisterView;
  private View rg1View;
  private View rg2View;

  public CouponFragment_ViewBinding(final CouponFragment target, View source) {
    this.target = target;

    View view;
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvMycoupon = Utils.findRequiredViewAsType(source, R.id.tv_mycoupon, "field 'tvMycoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon_register, "field 'tvCouponRegister' and method 'registerCoupon'");
    target.tvCouponRegister = Utils.castView(view, R.id.tv_coupon_register, "field 'tvCouponRegister'", TextView.class);
    couponRegisterView = view;
    // The debouncing listener ignores clicks that come while an earlier click is still being
    // handled, so a quick double tap does not call registerCoupon twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerCoupon();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioGroup'", RadioGroup.class);
    // Both radio buttons report to the same fragment callback, which tells them apart by the
    // button and its new checked state.
    view = Utils.findRequiredView(source, R.id.rg1, "method 'onRadioButtonCheckChanged'");
    rg1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioButtonCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rg2, "method 'onRadioButtonCheckChanged'");
    rg2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioButtonCheckChanged(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    CouponFragment target = this.target;
    // A second unbind throws here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvError = null;
    target.tv1 = null;
    target.tvMycoupon = null;
    target.tvCouponRegister = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.radioGroup = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the view
    // tree no longer keeps the fragment reachable.
    couponRegisterView.setOnClickListener(null);
    couponRegisterView = null;
    ((CompoundButton) rg1View).setOnCheckedChangeListener(null);
    rg1View = null;
    ((CompoundButton) rg2View).setOnCheckedChangeListener(null);
    rg2View = null;
  }
}
