/*
 * Builds the home screen with Robolectric's ActivityController and waits until the first promo
 * title is on screen. The tests then drive its feed rows, notification extras, first-run and
 * permission dialogs, toolbar, floating menu and back handling, checking the intent or dialog each
 * one produces. Expected texts and ids are read from the server's index data, so the tests follow
 * whatever feed that data holds. The controller of the last screen built is kept so that later
 * intents can reach it through newIntent.
 */
package com.selrimex.broadcast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.vo.ThemeInfo;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.stub.BroadcastServer;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;
import com.selrimex.broadcast.ui.login.LoginActivity;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.onair.OnAirActivity;
import com.selrimex.broadcast.ui.onairplus.OnAirPlusActivity;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailActivity;
import com.selrimex.broadcast.ui.schedule.ScheduleActivity;
import com.selrimex.broadcast.ui.search.SearchActivity;
import com.selrimex.broadcast.ui.setting.webview.SettingWebViewActivity;
import com.selrimex.broadcast.ui.theme.ThemeActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen, opened with the intent the splash builds, against the stand-in's feed.
 * The screen is tall enough to lay out the whole feed. ExelBid's ad and the install referrer reach
 * no server here, and the screen works without them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class MainActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    /**
     * Set by each home call to the screen just built, so newIntent goes to that screen.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The first entry of a section in the index data: index("promo", "title") is the title of
     * promo[0]. A missing section or field throws.
     */
    private String index(String section, String field) {
        JsonObject index = server.data().getAsJsonObject("index");
        return index.getAsJsonArray(section).get(0).getAsJsonObject().get(field).getAsString();
    }

    /** The home screen as the splash opens it; after the first run unless firstRun. */
    private MainActivity home(Intent intent, boolean firstRun) throws Exception {
        // setAppFirst marks the first run as done, so the push-message question does not open over
        // the dialogs the tests read.
        if (!firstRun) {
            PreferencesHelper.getInstance(app).setAppFirst();
        }
        // setup runs create, start and resume, so the feed request begins here.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity home = controller.get();
        String promo = index("promo", "title");
        // The first promo title appearing on screen is the sign that the feed has loaded and been
        // bound.
        AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains(promo));
        return home;
    }

    private MainActivity home() throws Exception {
        Intent intent = new Intent(app, MainActivity.class);
        // A plain launch with no notification extras, so no other screen opens on start.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return home(intent, false);
    }

    /**
     * Searches only the rows attached to the list right now and returns the first whose holder has
     * viewType; a row laid out off screen is not found and fails the test.
     */
    private static View row(MainActivity home, int viewType) {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getItemViewType() == viewType) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row of type " + viewType);
    }

    private static String started(Activity from) {
        // nextIntent takes the next started intent off the shadow's queue, so each call checks one
        // launch, in order.
        return AppRun.nextIntent(from).getComponent().getClassName();
    }

    /**
     * Calls the refresh listener that SwipeRefreshLayout keeps in its private mListener, skipping
     * the touch gesture; this helper depends on that field name in the library.
     */
    private static void pullToRefresh(MainActivity home) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.srl))).onRefresh();
    }

    @Test
    public void feedShowsTheServersSectionsAndRefreshRecoversFromFailure() throws Exception {
        MainActivity home = home();
        String texts = AppRun.texts(home.getWindow().getDecorView());
        for (String section : new String[] {"preview", "best", "theme", "popular"}) {
            // The text shown differs by section: theme rows use t_title, popular uses info, and
            // the rest use title. For example, popular checks index("popular", "info").
            String field = section.equals("theme") ? "t_title" : section.equals("popular") ? "info" : "title";
            assertTrue(section, texts.contains(index(section, field)));
        }
        View fail = home.findViewById(R.id.tv_fail);
        assertEquals(View.GONE, fail.getVisibility());

        // Keeps the normal feed handler so it can be restored after the failure.
        BroadcastServer.Handler feed = query -> server.data().get("index");
        // A handler that returns null fails the feed request, and the screen must then show
        // tv_fail and hide the list.
        server.route("/app17/get.index.cstv", query -> null);
        pullToRefresh(home);
        AppRun.waitFor(() -> fail.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.recyclerView).getVisibility());

        server.route("/app17/get.index.cstv", feed);
        pullToRefresh(home);
        // A second refresh against the restored handler must clear the failure and rebind the
        // feed.
        AppRun.waitFor(() -> fail.getVisibility() == View.GONE);
        String promo = index("promo", "title");
        AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains(promo));
    }

    @Test
    public void feedItemsOpenTheirScreens() throws Exception {
        MainActivity home = home();
        View root = home.getWindow().getDecorView();

        // Clicks the text in the promotion row that matches the promo title; it opens the program
        // detail with the promo's org_id.
        AppRun.click(row(home, MainAdapter.VIEW_PROMOTION), index("promo", "title"));
        Intent intent = AppRun.nextIntent(home);
        assertEquals(ProgramDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(index("promo", "org_id"), intent.getStringExtra(ProgramDetailActivity.PROGRAM_ID));

        AppRun.click(root, index("preview", "title"));
        intent = AppRun.nextIntent(home);
        assertEquals(index("preview", "content_id"), intent.getStringExtra(ContentDetailActivity.CONTENT_ID));
        // Preview items open as CLIP, while the best row's first thumbnail opens as VOD.
        assertEquals(PROGRAM_TYPE.CLIP, intent.getSerializableExtra(ContentDetailActivity.CONTENT_TYPE));

        row(home, MainAdapter.VIEW_BEST).findViewById(R.id.iv_thumb1).performClick();
        intent = AppRun.nextIntent(home);
        assertEquals(index("best", "content_id"), intent.getStringExtra(ContentDetailActivity.CONTENT_ID));
        assertEquals(PROGRAM_TYPE.VOD, intent.getSerializableExtra(ContentDetailActivity.CONTENT_TYPE));

        AppRun.click(row(home, MainAdapter.VIEW_RECO_PROGRAM), index("reco", "p_title"));
        intent = AppRun.nextIntent(home);
        // The recommendation row opens the program named by its p_id.
        assertEquals(index("reco", "p_id"), intent.getStringExtra(ProgramDetailActivity.PROGRAM_ID));

        AppRun.click(root, index("theme", "t_title"));
        intent = AppRun.nextIntent(home);
        assertEquals(ThemeActivity.class.getName(), intent.getComponent().getClassName());
        // The theme is passed whole as a Parcelable, and its t_id must match the data.
        ThemeInfo theme = intent.getParcelableExtra(ThemeActivity.INTENT_THEME_INFO);
        assertEquals(index("theme", "t_id"), theme.t_id);

        // the event row: a dialog whose OK opens the event's link outside the app
        row(home, MainAdapter.VIEW_EVENT).performClick();
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        String link = server.data().getAsJsonObject("index").getAsJsonObject("event").get("link").getAsString();
        intent = AppRun.nextIntent(home);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(link), intent.getData());

        // on-air plus needs a login: the login dialog first, the channel once logged in
        ShadowDialog.reset();
        row(home, MainAdapter.VIEW_ONAIR).performClick();
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        // While logged out, OK on the login dialog opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(home));
        // Setting any user counts as logged in, so the same row now opens on-air plus with the
        // onair channel_id.
        LoginUser.getInstance().setTvSelrimexUser(new TVSelrimexUser());
        row(home, MainAdapter.VIEW_ONAIR).performClick();
        intent = AppRun.nextIntent(home);
        assertEquals(OnAirPlusActivity.class.getName(), intent.getComponent().getClassName());
        String channel = server.data().getAsJsonObject("index").getAsJsonObject("onair").get("channel_id").getAsString();
        assertEquals(channel, intent.getStringExtra(OnAirPlusActivity.INTENT_CHANNEL_ID));
    }

    @Test
    public void notificationExtrasOpenTheirScreens() throws Exception {
        Intent intent = new Intent(app, MainActivity.class);
        intent.putExtra("notificationType", "SCHEDULE");
        intent.putExtra("p_id", "P0003");
        MainActivity home = home(intent, false);
        // The SCHEDULE extras are handled on create, so home opens the program detail for p_id
        // without a click.
        Intent opened = AppRun.nextIntent(home);
        assertEquals(ProgramDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("P0003", opened.getStringExtra(ProgramDetailActivity.PROGRAM_ID));

        // a new intent reaches the open screen; an unknown vod_type opens nothing
        Intent detail = new Intent(app, MainActivity.class);
        detail.putExtra("notificationType", "DETAIL");
        detail.putExtra("objectId", "C2001");
        detail.putExtra("vod_type", "scene");
        // "scene" is not a vod_type the screen opens; the "clip" intent that follows is.
        controller.newIntent(detail);
        detail.putExtra("vod_type", "clip");
        controller.newIntent(detail);
        opened = AppRun.nextIntent(home);
        assertEquals("C2001", opened.getStringExtra(ContentDetailActivity.CONTENT_ID));
        assertEquals(PROGRAM_TYPE.CLIP, opened.getSerializableExtra(ContentDetailActivity.CONTENT_TYPE));
        // The two intents produced one launch, the clip one, so "scene" opened nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        Intent notice = new Intent(app, MainActivity.class);
        notice.putExtra("notificationType", "NOTICE");
        notice.putExtra("title", "공지");
        notice.putExtra("subtitle", "서버 점검 안내");
        notice.putExtra("thumb", server.url() + "/img/notice.png");
        // A NOTICE with a thumb shows the notice dialog with its picture visible, and iv_close
        // dismisses it.
        controller.newIntent(notice);
        Dialog dialog = AppRun.dialog();
        assertEquals("서버 점검 안내", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_thumb).getVisibility());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstRunAsksOnceForPushMessages() throws Exception {
        Intent intent = new Intent(app, MainActivity.class);
        MainActivity home = home(intent, true);
        PreferencesHelper preferences = PreferencesHelper.getInstance(app);
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        // OK subscribes the user to push messages and clears the first-run flag.
        assertTrue(preferences.getPnsSubscribe());
        assertFalse(preferences.getAppFirst());

        ShadowDialog.reset();
        // The flag is now false, so a fresh screen asks nothing even with firstRun true.
        home(intent, true);
        assertNull(ShadowDialog.getLatestDialog());

        // Writing KEY_APPFIRST straight into the preferences file brings the question back, so the
        // cancel path can be tested.
        app.getSharedPreferences(PreferencesHelper.PREFNAME, Context.MODE_PRIVATE).edit()
                .putBoolean(PreferencesHelper.KEY_APPFIRST, true).apply();
        home(intent, true);
        AppRun.dialog().findViewById(R.id.bt_cancel).performClick();
        assertFalse(preferences.getPnsSubscribe());
        assertFalse(preferences.getAppFirst());
    }

    @Test
    public void toolbarAndFloatingMenuOpenTheirScreens() throws Exception {
        MainActivity home = home();
        ActionMenuView menu = home.findViewById(R.id.amvMenu);
        // performIdentifierAction runs the item's handler as a tap would.
        menu.getMenu().performIdentifierAction(R.id.menu_search, 0);
        assertEquals(SearchActivity.class.getName(), started(home));
        menu.getMenu().performIdentifierAction(R.id.menu_onair, 0);
        assertEquals(OnAirActivity.class.getName(), started(home));
        home.findViewById(R.id.iv_notice).performClick();
        Intent notice = AppRun.nextIntent(home);
        assertEquals(SettingWebViewActivity.class.getName(), notice.getComponent().getClassName());
        // The notice page's address travels in the intent_url extra.
        assertEquals(SettingWebViewActivity.getIntentNoticeName(), notice.getStringExtra("intent_url"));

        FloatingLayout floating = home.findViewById(R.id.floating_menu);
        int[] buttons = {R.id.fab_Onair, R.id.fab_tvGuide, R.id.fab_onair_plus};
        // Null marks the on-air plus button, which shows the login dialog instead of a screen
        // while the user is logged out.
        String[] screens = {OnAirActivity.class.getName(), ScheduleActivity.class.getName(), null};
        for (int i = 0; i < buttons.length; i++) {
            // Each pass opens the menu, taps one button and checks that the tap also closed the
            // menu.
            floating.findViewById(R.id.fb_menu).performClick();
            assertTrue(floating.isMenuOpen());
            floating.findViewById(buttons[i]).performClick();
            assertFalse(floating.isMenuOpen());
            if (screens[i] != null) {
                assertEquals(screens[i], started(home));
            }
        }
        // on-air plus while logged out: the login dialog
        assertNotNull(AppRun.dialog().findViewById(R.id.bt_ok));
        // Whatever else was started must be a permission request; any other screen here fails the
        // test.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next.getAction());
        }

        // back closes the drawer (its slide needs drawing, so it is ended here), then the floating
        // menu, then the screen
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Passing false skips the slide animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        floating.open();
        // Back goes to the open drawer first, so the floating menu stays open and the screen
        // stays.
        home.onBackPressed();
        assertTrue(floating.isMenuOpen());
        assertFalse(home.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        // With the drawer shut, back closes the floating menu; only the third back finishes the
        // screen.
        home.onBackPressed();
        assertFalse(floating.isMenuOpen());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void permissionNoticeShowsOnceAndRationaleLeadsToTheRequest() throws Exception {
        // With the permission granted, the first screen shows the notice dialog and records the
        // check, so the second screen shows none.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home();
        assertNotNull(AppRun.dialog().findViewById(R.id.tv_ok));
        assertTrue(PreferencesHelper.getInstance(app).getPermissionCheck());
        ShadowDialog.reset();
        home();
        assertNull(ShadowDialog.getLatestDialog());

        // With the permission denied and a rationale allowed, OK on the rationale dialog requests
        // READ_PHONE_STATE, even though the notice check was already recorded.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.READ_PHONE_STATE, true);
        MainActivity home = home();
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }
}
