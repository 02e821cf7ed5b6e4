/*
 * Connects SettingWebViewActivity to its layout. The constructor looks up the WebView and the two
 * buttons in the source view and attaches click listeners that forward to goBack and goHome. The
 * view fields keep the button references so unbind can remove those listeners, and unbind also
 * clears the activity's webView.
 */
package com.selrimex.broadcast.ui.setting.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class SettingWebViewActivity_ViewBinding implements Unbinder {
  private SettingWebViewActivity target;

  private View view7f090127;

  private View view7f090128;

  @UiThread
  public SettingWebViewActivity_ViewBinding(SettingWebViewActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingWebViewActivity_ViewBinding(final SettingWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'goBack'");
    view7f090127 = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap
    // triggers goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_home, "method 'goHome'");
    view7f090128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingWebViewActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's onBackPressed takes its null branch.
    target.webView = null;

    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f090128.setOnClickListener(null);
    view7f090128 = null;
  }
}
