/*
 * Connects SettingActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each required view by id, casting where a field needs a typed view. It
 * attaches debouncing click listeners that call logOut or sendWebView and reads the section_raw
 * integer into raw_size. The six view fields remember the clickable views so unbind can detach
 * their listeners; unbind then nulls every field so the activity's views can be released.
 */
package com.selrimex.broadcast.ui.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f0902c0;

  private View view7f0902bc;

  private View view7f0902ba;

  private View view7f0902ea;

  private View view7f0902cf;

  private View view7f0902d7;

  /**
   * Binds against the window's decor view, so the activity's content layout must already be set
   * when this runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnSwitch1 = Utils.findRequiredViewAsType(source, R.id.btn_switch1, "field 'btnSwitch1'", ToggleButton.class);
    target.btnSwitch2 = Utils.findRequiredViewAsType(source, R.id.btn_switch2, "field 'btnSwitch2'", ToggleButton.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // tv_logout is both a field and a click target, so it is looked up once, cast for the field
    // and kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'logOut'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    view7f0902c0 = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap runs logOut once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    // The five info rows have no field of their own; each passes the clicked view to sendWebView,
    // which switches on its id.
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'sendWebView'");
    view7f0902bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendWebView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fqa, "method 'sendWebView'");
    view7f0902ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendWebView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'sendWebView'");
    view7f0902ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendWebView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_rule, "method 'sendWebView'");
    view7f0902cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendWebView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'sendWebView'");
    view7f0902d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendWebView(p0);
      }
    });
    // Read from resources rather than from a view, so raw_size is already set once binding
    // finishes.
    target.raw_size = source.getContext().getResources().getInteger(R.integer.section_raw);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnSwitch1 = null;
    target.btnSwitch2 = null;
    target.tvVersion = null;
    target.tvLogout = null;
    target.tv_update = null;

    // Removing each listener drops its reference to the activity before the stored view is
    // released.
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
    view7f0902ba.setOnClickListener(null);
    view7f0902ba = null;
    view7f0902ea.setOnClickListener(null);
    view7f0902ea = null;
    view7f0902cf.setOnClickListener(null);
    view7f0902cf = null;
    view7f0902d7.setOnClickListener(null);
    view7f0902d7 = null;
  }
}
