/*
 * Connects an LNBFragment to its inflated layout. The constructor looks up each view by id, stores
 * it in the fragment's field, and attaches click listeners that call loginClick, bookMarkClick and
 * settingClick. unbind reverses all of this and may run only once. ButterKnife.bind creates the
 * instance, and the fragment calls unbind in onDestroyView.
 */
package com.selrimex.broadcast.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class LNBFragment_ViewBinding implements Unbinder {
  private LNBFragment target;

  /**
   * Views that received listeners are kept so unbind can remove them. The settings icon has no
   * fragment field, so this is its only reference.
   */
  private View tvLoginView;
  private View ivBookView;
  private View ivSettingView;

  public LNBFragment_ViewBinding(final LNBFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw IllegalStateException naming the field when an id is missing,
    // so every view here must exist in fragment_lnb.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lnb_recylerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'loginClick'");
    target.tv_login = view;
    tvLoginView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClick();
      }
    });
    target.tv_social_type = Utils.findRequiredViewAsType(source, R.id.tv_social_type, "field 'tv_social_type'", TextView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_pay_duration = Utils.findRequiredViewAsType(source, R.id.tv_pay_duration, "field 'tv_pay_duration'", TextView.class);
    target.tv_pay_duration2 = Utils.findRequiredViewAsType(source, R.id.tv_pay_duration2, "field 'tv_pay_duration2'", TextView.class);
    target.tv_cash1 = Utils.findRequiredViewAsType(source, R.id.tv_cash1, "field 'tv_cash1'", TextView.class);
    target.tv_coupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tv_coupon1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_book, "field 'iv_book' and method 'bookMarkClick'");
    target.iv_book = Utils.castView(view, R.id.iv_book, "field 'iv_book'", ImageView.class);
    ivBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bookMarkClick();
      }
    });
    target.view_tvchosun = Utils.findRequiredView(source, R.id.view_tvchosun, "field 'view_tvchosun'");
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'settingClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingClick();
      }
    });
  }

  @Override
  public void unbind() {
    LNBFragment target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_login = null;
    target.tv_social_type = null;
    target.tv_nick = null;
    target.tv_pay_duration = null;
    target.tv_pay_duration2 = null;
    target.tv_cash1 = null;
    target.tv_coupon1 = null;
    target.iv_book = null;
    target.view_tvchosun = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ivBookView.setOnClickListener(null);
    ivBookView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
  }
}
