/*
 * Opens SettingActivity, its web pages and the event page, as the drawer opens them, against the
 * stub server. The first test edits the stub's version data before opening, then checks the update
 * link and the two switches, whose stored values are read back through PreferencesHelper. The
 * second signs in through the stub and logs out, then places each kind of social account by
 * reflection and logs out again. The third follows each info link to its intent and starts the web
 * pages from those intents to check what they load and when they close.
 */
package com.selrimex.broadcast.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.EventActivity;
import com.selrimex.broadcast.ui.login.vo.SocialLoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.setting.webview.SettingWebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Settings, their web pages and the event page, opened as the drawer opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private SettingActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void open() throws Exception {
        screen = (SettingActivity) AppRun.start(new Intent(app, SettingActivity.class));
    }

    @Test
    public void switchesVersionAndTheUpdateLink() throws Exception {
        // server.data() is the stub's live JSON, so a change made before open() reaches the
        // version request.
        JsonObject version = server.data().getAsJsonObject("version");
        version.addProperty("version_svc", "19.3.0");
        open();
        // The app's own version is 19.2.1; the higher 19.3.0 on the server makes the update link
        // appear.
        assertEquals("버전 19.2.1", screen.tvVersion.getText().toString());
        AppRun.waitFor(() -> screen.tv_update.getVisibility() == View.VISIBLE);
        AppRun.tap(screen.tv_update);
        // The update link opens the store page for the app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), AppRun.nextIntent(screen).getDataString());

        PreferencesHelper preferences = PreferencesHelper.getInstance(app);
        // Switch 1 starts on; each tap flips the stored push subscription, and turning it off
        // shows a toast.
        assertTrue(screen.btnSwitch1.isChecked());
        AppRun.tap(screen.btnSwitch1);
        assertFalse(preferences.getPnsSubscribe());
        assertEquals("프로그램 및 마케팅 알림 수신 설정이 해제되었습니다.", ShadowToast.getTextOfLatestToast());
        AppRun.tap(screen.btnSwitch1);
        assertTrue(preferences.getPnsSubscribe());
        // Turning off switch 2 stores that mobile networks may not be used and shows a toast
        // saying viewing on them is restricted.
        AppRun.tap(screen.btnSwitch2);
        assertFalse(preferences.getMobileSetting());
        assertEquals("모바일 네트워크 (3G,LTE 등)접속 상태에서 생방송 및 동영상 시청이 제한됩니다.", ShadowToast.getTextOfLatestToast());

        // the same version as the app's: no update link
        version.addProperty("version_svc", "19.2.1");
        // Reopened with a server version equal to the app's, the update link stays GONE.
        open();
        AppRun.waitFor(() -> true);
        assertEquals(View.GONE, screen.tv_update.getVisibility());
    }

    @Test
    public void logoutEndsTheTvAccountsSessionAndEachSocialOne() throws Exception {
        open();
        // With no one signed in, the logout entry is hidden.
        assertEquals(View.GONE, screen.tvLogout.getVisibility());

        AppRun.signIn("adult@example.com", "adult1234");
        // The user is read before logging out so its encode_key can still be queried afterwards.
        TVSelrimexUser user = (TVSelrimexUser) LoginUser.getInstance().getUser();
        open();
        AppRun.tap(screen.tvLogout);
        assertFalse(LoginUser.getInstance().isLogin());
        assertEquals("로그아웃 되었습니다.", ShadowToast.getTextOfLatestToast());
        // Logging out clears the stored TV id to an empty string.
        assertEquals("", PreferencesHelper.getInstance(app).getKeyTvId());
        // the server forgot the session's key
        AppRun.waitFor(() -> "99".equals(Retrofit2Client.getInstance().getApiService()
                .getTVSelrimexUserInfo(user.encode_key).blockingFirst().data.status));

        // no sign-in SDK runs here, so a test places each kind of social account
        for (SocialLoginUser.SocialType type : SocialLoginUser.SocialType.values()) {
            // Writes the private user field directly, once for each SocialType, so that every type
            // goes through the logout path.
            ReflectionHelpers.setField(LoginUser.getInstance(), "user", new SocialLoginUser("이름", "social@example.com", type));
            open();
            AppRun.tap(screen.tvLogout);
            // The type's name is the failure message, which shows which kind of account stayed
            // signed in.
            assertFalse(type.name(), LoginUser.getInstance().isLogin());
        }
    }

    @Test
    public void infoPagesAndTheEventPageLoadTheirAddresses() throws Exception {
        open();
        // Two parallel arrays: the i-th link id must open a page whose intent_url extra is the
        // i-th address.
        int[] links = {R.id.tv_info, R.id.tv_fqa, R.id.tv_rule, R.id.tv_pay_rule, R.id.tv_privacy};
        String[] urls = {SettingWebViewActivity.getIntentNoticeName(), SettingWebViewActivity.getIntentFQAName(),
                SettingWebViewActivity.getIntentRuleName(), SettingWebViewActivity.getIntentPayRuleName(),
                SettingWebViewActivity.getInetntPrivacyName()};
        Intent[] opened = new Intent[links.length];
        for (int i = 0; i < links.length; i++) {
            AppRun.tap(screen.findViewById(links[i]));
            opened[i] = AppRun.nextIntent(screen);
            assertEquals(urls[i], opened[i].getStringExtra("intent_url"));
        }

        // a terms page closes on a link; the notice page follows it
        SettingWebViewActivity rule = (SettingWebViewActivity) AppRun.start(opened[2]);
        // The terms page loads exactly the address its intent carried.
        WebView page = rule.findViewById(R.id.webView);
        assertEquals(urls[2], shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://m.broadcaster.example/other");
        assertTrue(rule.isFinishing());
        SettingWebViewActivity notice = (SettingWebViewActivity) AppRun.start(opened[0]);
        WebView noticePage = notice.findViewById(R.id.webView);
        shadowOf(noticePage).getWebViewClient().shouldOverrideUrlLoading(noticePage, "http://m.broadcaster.example/other");
        assertFalse(notice.isFinishing());
        // The home button closes the page.
        AppRun.tap(notice.findViewById(R.id.ib_home));
        assertTrue(notice.isFinishing());

        EventActivity event = (EventActivity) AppRun.start(new Intent(app, EventActivity.class));
        String loaded = shadowOf((WebView) event.findViewById(R.id.webView)).getLastLoadedUrl();
        // The loaded address is the failure message; only its path ending is checked.
        assertTrue(loaded, loaded.endsWith("/event/list.cstv"));
        AppRun.tap(event.findViewById(R.id.ib_home));
        assertTrue(event.isFinishing());
    }
}
