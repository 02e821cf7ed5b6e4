/*
 * Tests the home screen's navigation drawer through Robolectric. openDrawer starts MainActivity
 * and opens the drawer without animation. signedIn first stores the first server account's email
 * and password for auto-login, then waits until the header greets that account by name. Header
 * checks read TextViews inside the drawer's frame, and navigation checks tap a drawer item and
 * read the next intent the home screen started. Tests that need account data edit the first
 * account's JSON before calling signedIn, since the header loads it during that auto-login.
 */
package com.selrimex.broadcast.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.vo.Categories;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.EventActivity;
import com.selrimex.broadcast.ui.MainActivity;
import com.selrimex.broadcast.ui.like.LikeContentsActivity;
import com.selrimex.broadcast.ui.login.LoginActivity;
import com.selrimex.broadcast.ui.login.vo.SocialLoginUser;
import com.selrimex.broadcast.ui.mypage.MyPageActivity;
import com.selrimex.broadcast.ui.onairplus.OnAirPlusActivity;
import com.selrimex.broadcast.ui.programlist.ProgramListActivity;
import com.selrimex.broadcast.ui.replay.ReplayActivity;
import com.selrimex.broadcast.ui.schedule.ScheduleActivity;
import com.selrimex.broadcast.ui.setting.SettingActivity;
import com.selrimex.broadcast.ui.setting.webview.SettingWebViewActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's drawer: the account header with its auto-login from the stored
 * account, the server's categories and the menu tabs, and the account shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
public class LNBFragmentTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private MainActivity home;
    private View drawer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Called before each test, so every home screen opened here starts from the same stored
        // app-first state.
        PreferencesHelper.getInstance(app).setAppFirst();
    }

    /** Opens the home screen as the splash does, then its drawer. */
    private void openDrawer() throws Exception {
        Intent intent = new Intent(app, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home = (MainActivity) AppRun.start(intent);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        drawer = home.findViewById(R.id.navi_frame);
    }

    private String text(int id) {
        return ((TextView) drawer.findViewById(id)).getText().toString();
    }

    private JsonObject adult() {
        // The first entry of the server's accounts is the one signedIn uses; edits to its JSON
        // reach the header on the next sign-in.
        return server.data().getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    private void signedIn() throws Exception {
        // Storing the credentials for auto-login is what signs the drawer in; no login screen is
        // opened.
        PreferencesHelper.getInstance(app).setTvAutoLogin(adult().get("email").getAsString(),
                adult().get("password").getAsString());
        openDrawer();
        String name = adult().getAsJsonObject("user").get("name").getAsString();
        // The header shows the account's name followed by 님 once auto-login has finished.
        AppRun.waitFor(() -> text(R.id.tv_nick).equals(name + "님"));
    }

    private String opened() {
        // Each call takes the next intent the home screen started, so calls must follow taps one
        // to one.
        return AppRun.nextIntent(home).getComponent().getClassName();
    }

    @Test
    public void headerSignsInWithTheStoredAccountAndShowsItsPassCashAndCoupons() throws Exception {
        // the billing stand-in answers unpaid; only a test gives an account a pass and cash
        JsonObject user = adult().getAsJsonObject("user");
        user.addProperty("ticket_title", "30일 이용권");
        // e_date is in epoch seconds, and the header prints it as a dotted date followed by 까지.
        // Point 12345 shows with a thousands separator as 12,345 캐시.
        user.addProperty("e_date", "1735646400");
        user.addProperty("point", "12345");
        // the account's coupons: two to use and one used
        JsonArray coupons = new JsonArray();
        coupons.add(new JsonObject());
        coupons.add(new JsonObject());
        JsonObject used = new JsonObject();
        used.addProperty("use_date", "2024-11-01 10:00");
        coupons.add(used);
        // Only coupons without a use_date count, so three coupons with one used give 2 장.
        adult().add("coupons", coupons);
        signedIn();

        // A signed-in header hides its login entry.
        assertEquals(View.GONE, drawer.findViewById(R.id.tv_login).getVisibility());
        assertEquals("30일 이용권", text(R.id.tv_pay_duration2));
        assertEquals("2024.12.31 까지", text(R.id.tv_pay_duration));
        assertEquals("12,345 캐시", text(R.id.tv_cash1));
        assertEquals("2 장", text(R.id.tv_coupon1));
    }

    @Test
    public void turningThePhoneKeepsAProvidersAccountSignedIn() throws Exception {
        // The provider account is set straight into the singleton, with no TV credentials stored.
        SocialLoginUser naver = new SocialLoginUser("이름", "social@example.com", SocialLoginUser.SocialType.NAVER);
        LoginUser.getInstance().setSocialLoginUser(naver);
        openDrawer();
        home.recreate();
        // Idling the main looper lets the recreation complete. The very same user object must
        // remain, not a copy or a fresh login.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(naver, LoginUser.getInstance().getUser());
    }

    @Test
    public void unpaidAccountHasNoPassAndLoggedOutHeaderOffersLogin() throws Exception {
        signedIn();
        // Without ticket data the pass line says no pass is in use, and the cash reads 0 캐시.
        assertEquals("사용중인 이용권이 없습니다.", text(R.id.tv_pay_duration));
        assertEquals("0 캐시", text(R.id.tv_cash1));

        LoginUser.getInstance().logOutUser();
        ((LNBFragment) home.getBaseFragmentManager().findFragmentById(R.id.navi_frame)).onResume();
        assertEquals(View.GONE, drawer.findViewById(R.id.view_tvchosun).getVisibility());
        drawer.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), opened());
    }

    @Test
    public void categoriesAndTabsOpenTheirScreens() throws Exception {
        openDrawer();
        JsonArray categories = server.data().getAsJsonArray("categories");
        String second = categories.get(1).getAsJsonObject().get("c_title").getAsString();
        // Categories load from the server after the drawer opens, so the test waits for the second
        // title before tapping it.
        AppRun.waitFor(() -> AppRun.texts(drawer).contains(second));

        AppRun.click(drawer, second);
        Intent list = AppRun.nextIntent(home);
        assertEquals(ProgramListActivity.class.getName(), list.getComponent().getClassName());
        // The tapped category's server index, here 1, is passed as the position. The passed list
        // has one more entry than the server's, e.g. 6 for 5, and its last entry has c_id "0".
        assertEquals(1, list.getIntExtra(ProgramListActivity.CATEGORY_POSITION, -1));
        ArrayList<Categories> passed = list.getParcelableArrayListExtra(ProgramListActivity.CATEGORIES);
        assertEquals(categories.size() + 1, passed.size());
        assertEquals("0", passed.get(categories.size()).c_id);

        AppRun.click(drawer, "공지사항");
        Intent notice = AppRun.nextIntent(home);
        assertEquals(SettingWebViewActivity.class.getName(), notice.getComponent().getClassName());
        // 공지사항 opens the web view screen with the address from getIntentNoticeName.
        assertEquals(SettingWebViewActivity.getIntentNoticeName(), notice.getStringExtra("intent_url"));

        // Tabs and screens are paired by index; each tap must start exactly its screen.
        int[] tabs = {R.id.tv_replay, R.id.tv_onair_plus, R.id.tv_event, R.id.tv_schedule};
        Class<?>[] screens = {ReplayActivity.class, OnAirPlusActivity.class, EventActivity.class, ScheduleActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            drawer.findViewById(tabs[i]).performClick();
            assertEquals(screens[i].getName(), opened());
        }
        // The two remaining items start intents by data URI rather than by class.
        drawer.findViewById(R.id.tv_zam).performClick();
        assertEquals(Uri.parse("zamsterdeeplink://zamster"), AppRun.nextIntent(home).getData());
        drawer.findViewById(R.id.tv_broadcast).performClick();
        assertEquals(Uri.parse("newsdeeplink://tvchosunnews"), AppRun.nextIntent(home).getData());
    }

    @Test
    public void accountShortcutsOpenMyPageBookmarksAndSettings() throws Exception {
        signedIn();
        // The pass, cash and coupon lines open MyPage at positions 0, 1 and 2 in that order, and
        // the loop index doubles as the expected position.
        int[] lines = {R.id.tv_pay_duration, R.id.tv_cash1, R.id.tv_coupon1};
        for (int tab = 0; tab < lines.length; tab++) {
            drawer.findViewById(lines[tab]).performClick();
            Intent page = AppRun.nextIntent(home);
            assertEquals(MyPageActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(tab, page.getIntExtra("position", -1));
        }
        drawer.findViewById(R.id.iv_book).performClick();
        assertEquals(LikeContentsActivity.class.getName(), opened());
        drawer.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), opened());
        // None of the shortcuts logs the account out.
        assertTrue(LoginUser.getInstance().isLogin());
    }
}
