/*
 * Hosts one WebView that loads the URL passed in through intent(...) and lets the page history
 * drive back navigation. Callers take one of the page URLs from the static getters and build the
 * intent with it. onViewReady reads the extra, stores it in startUrl and loads it. On every link
 * navigation the WebViewClient compares startUrl with the three terms pages and closes the
 * activity for them instead of following the link. The back button walks WebView history before
 * leaving, while the home button finishes at once.
 */
package com.selrimex.broadcast.ui.setting.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;

public class SettingWebViewActivity extends BaseActivity {

    /**
     * Extra key under which intent() stores the URL and onViewReady reads it back.
     */
    private static final String INTENT_URL = "intent_url";
    /**
     * Page URLs handed out by the getters below; INTENT_PRIVACY, INTENT_RULE and INTENT_PAY_RULE
     * are also compared with startUrl, so changing one of them changes link handling as well.
     */
    private static final String INTENT_NOTICE = "http://m.broadcaster.example/cscenter/notice/listFromApp.cstv";
    private static final String INTENT_PRIVACY = "http://m.broadcaster.example/cscenter/stipulation/privacy.cstv";
    private static final String INTENT_RULE = "http://m.broadcaster.example/cscenter/stipulation/service.cstv";
    private static final String INTENT_PAY_RULE = "http://m.broadcaster.example/cscenter/stipulation/chargedservice.cstv";
    private static final String INTENT_FQA = "http://m.broadcaster.example/cscenter/faq/listFromApp.cstv";

    @BindView(R.id.webView)
    WebView webView;
    /**
     * URL the activity was opened with; it is assigned before loadUrl and never follows later
     * navigation, so the link check always judges the starting page.
     */
    String startUrl;

    public static Intent intent(Context context, String url) {
        Intent intent = new Intent(context, SettingWebViewActivity.class);
        // With CLEAR_TOP and SINGLE_TOP an existing instance in the task is brought forward and
        // the activities above it are cleared, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(INTENT_URL, url);
        return intent;
    }

    public static final String getIntentNoticeName() {
        return INTENT_NOTICE;
    }

    public static final String getInetntPrivacyName() {
        return INTENT_PRIVACY;
    }

    public static final String getIntentRuleName() {
        return INTENT_RULE;
    }

    public static final String getIntentPayRuleName() {
        return INTENT_PAY_RULE;
    }

    public static final String getIntentFQAName() {
        return INTENT_FQA;
    }

    @Override
    protected int getResourceLayout() {
        // The binding class requires webView, ib_back and ib_home in this layout, and binding
        // throws if any is missing.
        return R.layout.activity_event;
    }

    @OnClick(R.id.ib_back)
    public void goBack() {
        // Goes through onBackPressed so the button steps back through page history before it
        // closes the screen.
        onBackPressed();
    }

    @OnClick(R.id.ib_home)
    public void goHome() {
        // Leaves directly, whatever the page history holds.
        finish();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // terms pages close instead of following links
                if (TextUtils.equals(startUrl, INTENT_PRIVACY)
                || TextUtils.equals(startUrl, INTENT_RULE)
                || TextUtils.equals(startUrl, INTENT_PAY_RULE))
                {
                    finish();
                    // Returning true marks the navigation as handled, so the WebView does not load
                    // the tapped link.
                    return true;
                }

                // Other start pages use the default, which returns false and lets the WebView load
                // the link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Text zoom is fixed at 100 percent, and only on API levels above ICE_CREAM_SANDWICH.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webView.getSettings().setTextZoom(100);
        }

        // Null when the intent carries no URL extra.
        startUrl = getIntent().getStringExtra(INTENT_URL);
        webView.loadUrl(startUrl);
    }

    @Override
    public void onBackPressed() {
        // webView is null once the binding's unbind has run, so this falls back to the default
        // back behaviour.
        if(webView != null) {
            // Example: after following two links canGoBack is true twice, so two presses step back
            // and the third closes the activity.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }
}
