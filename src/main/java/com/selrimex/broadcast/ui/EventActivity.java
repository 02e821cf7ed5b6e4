/*
 * Shows a fixed event page in a full-screen WebView with JavaScript on; back steps through the
 * page history before leaving, and home closes the screen at once.
 */
package com.selrimex.broadcast.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;

import timber.log.Timber;

public class EventActivity extends BaseActivity {

    private final static String URL_EVENT_PAGE = "http://m.tvchosun.com/event/list.cstv";

    @BindView(R.id.webView)
    WebView webView;

    @OnClick(R.id.ib_back)
    public void goBack() {
        onBackPressed();
    }

    @OnClick(R.id.ib_home)
    public void goHome() {
        finish();
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_event;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        try {
            // Portrait lock is requested only below Android O; an exception from these settings is
            // logged and the page still loads.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Fixing text zoom at 100 percent keeps page text from scaling with the system
                // font size.
                webView.getSettings().setTextZoom(100);
            }
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }

        webView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient() {
        });

        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(URL_EVENT_PAGE);
    }

    @Override
    public void onBackPressed() {

        // webView is null once the bindings are cleared, and then the history check is skipped.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }
}
