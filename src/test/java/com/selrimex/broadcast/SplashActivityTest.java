/*
 * Launches the splash against versions set in the rule's server data, checks each resulting dialog
 * and where it leads, then starts the splash from deep links and checks the extras it passes to
 * the home screen. The version check runs on start, so each test fixes is_service and version_svc
 * before launching. Dialogs are read through AppRun.dialog and their buttons are clicked directly.
 * ShadowDialog.reset clears the recorded dialogs between launches.
 */
package com.selrimex.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.gson.JsonObject;
import com.selrimex.broadcast.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The splash's version gate, each branch reached through the stand-in's version data (the app
 * is 19.2.1), and the deep-link hand-off to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The path the version check calls; routing it to a handler that returns null makes the
     * request fail.
     */
    private static final String VERSION_PATH = "/app17/device/check.android.B.cstv";

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();

    /**
     * Replaces the version object in the server data. The strings are passed as given, so an
     * unparsable version can be tried as well.
     */
    private void serverVersion(String isService, String version) {
        JsonObject check = new JsonObject();
        check.addProperty("is_service", isService);
        check.addProperty("version_svc", version);
        server.data().add("version", check);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void requiredUpdateSendsToTheStoreOrQuits() throws Exception {
        // 19.3.0 is a minor step above 19.2.1, and that makes the update required.
        serverVersion("Y", "19.3.0");
        Activity splash = AppRun.launch();
        Dialog dialog = AppRun.dialog();
        assertEquals("최신 버전으로 업데이트 후 이용해 주세요.", text(dialog, R.id.tv_title));

        dialog.findViewById(R.id.bt_ok).performClick();
        // OK opens the store page for the app's package and finishes the splash.
        Intent store = AppRun.nextIntent(splash);
        assertEquals(Uri.parse("market://details?id=com.selrimex.broadcast"), store.getData());
        assertTrue(splash.isFinishing());

        // 20.0.0, a major step, gives a dialog whose cancel button quits instead of going on.
        serverVersion("Y", "20.0.0");
        splash = AppRun.launch();
        dialog = AppRun.dialog();
        assertEquals("종료", text(dialog, R.id.bt_cancel));
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertTrue(splash.isFinishing());
        // A null next activity shows that nothing opened after quitting.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void availableUpdateCanBeLeftForLater() throws Exception {
        // 19.2.2 differs from 19.2.1 only in the last part, so the update is offered but can be
        // refused.
        serverVersion("Y", "19.2.2");
        Activity splash = AppRun.launch();
        Dialog dialog = AppRun.dialog();
        assertEquals("최신 버전이 있습니다. 지금 업데이트 하시겠습니까?", text(dialog, R.id.tv_title));
        // the intro clip ending behind the dialog shows no second one
        ListenerSet<Player.EventListener> listeners = ReflectionHelpers.getField(
                ReflectionHelpers.getField(((SplashActivity) splash).exoPlayer, "player"), "listeners");
        // The player's listener set, reached by reflection, is sent STATE_ENDED by hand, as if the
        // intro clip had finished while the dialog was up; a second dialog would make the count 2.
        listeners.sendEvent(Player.EVENT_PLAYBACK_STATE_CHANGED, l -> l.onPlayerStateChanged(true, Player.STATE_ENDED));
        AppRun.waitFor(() -> true);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Refusing the update moves on to the home screen and finishes the splash.
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertTrue(AppRun.next(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void olderServerVersionGoesStraightOn() throws Exception {
        // 19.1.9 is below the app's version, so no dialog appears and the home screen opens
        // directly.
        serverVersion("Y", "19.1.9");
        Activity splash = AppRun.launch();
        assertEquals(MainActivity.class.getName(), AppRun.nextIntent(splash).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
        // the splash also made the notification channel the push messages use
        assertNotNull(splash.getSystemService(NotificationManager.class)
                .getNotificationChannel(splash.getString(R.string.app_name)));
    }

    @Test
    public void serviceStopUnreadableVersionAndServerFailureOnlyQuit() throws Exception {
        // Three launches, one for each failure: the service switched off with the app's own
        // version, the unparsable "latest", and a handler that returns null. Each must show the
        // same message.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                serverVersion("N", "19.2.1");
            } else if (i == 1) {
                serverVersion("Y", "latest");
            } else {
                server.route(VERSION_PATH, query -> null);
            }
            Activity splash = AppRun.launch();
            Dialog dialog = AppRun.dialog();
            assertEquals("서비스 점검 중이거나 서버 연결에 실패하였습니다. 잠시후 다시 시도해 주세요.",
                    text(dialog, R.id.tv_title));
            // OK is hidden, so the user is left with cancel, which quits.
            assertEquals(View.GONE, dialog.findViewById(R.id.bt_ok).getVisibility());
            dialog.findViewById(R.id.bt_cancel).performClick();
            assertTrue(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
            // Clears the recorded dialogs so that the next pass's AppRun.dialog reads its own.
            ShadowDialog.reset();
        }
    }

    @Test
    public void deepLinkHandsItsExtrasToHome() throws Exception {
        // The subtitle goes through Uri.encode so its % and parentheses reach the splash intact;
        // the thumb is given already percent-encoded.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("broadcastdeeplink://tvchosunbroadcast"
                + "?type=NOTICE&title=%EA%B3%B5%EC%A7%80&subtitle=" + Uri.encode("점검 (100% 완료)")
                + "&thumb=http%3A%2F%2F127.0.0.1%2Fimg%2Fn.png"));
        // Resolving through the package manager checks that the manifest sends this scheme and
        // host to the splash, and gives the component to start.
        link.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).getComponentInfo().getComponentName());
        Activity splash = AppRun.start(link);
        assertTrue(splash instanceof SplashActivity);
        Intent home = AppRun.nextIntent(splash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("NOTICE", home.getStringExtra("notificationType"));
        assertEquals("공지", home.getStringExtra("title"));
        // The decoded subtitle equals the raw string: the "%" sent as %25 comes back as "%", not
        // as an escape.
        assertEquals("점검 (100% 완료)", home.getStringExtra("subtitle"));
        assertEquals("http://127.0.0.1/img/n.png", home.getStringExtra("thumb"));

        link.setData(Uri.parse("broadcastdeeplink://tvchosunbroadcast?type=DETAIL&id=V1012&vod_type=vod"));
        home = AppRun.nextIntent(AppRun.start(link));
        assertEquals("DETAIL", home.getStringExtra("notificationType"));
        // For DETAIL, the link's id is passed on as objectId, and vod_type keeps its case ("vod"
        // here).
        assertEquals("V1012", home.getStringExtra("objectId"));
        assertEquals("vod", home.getStringExtra("vod_type"));

        link.setData(Uri.parse("broadcastdeeplink://tvchosunbroadcast?type=OTHER"));
        home = AppRun.nextIntent(AppRun.start(link));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // An unknown type still opens the home screen but adds no notification extras.
        assertNull(home.getStringExtra("notificationType"));
    }
}
