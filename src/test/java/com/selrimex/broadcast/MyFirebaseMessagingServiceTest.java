/*
 * Feeds push messages and new tokens straight to the messaging service and checks the
 * notifications it posts, the deep links they open and the topic subscription. Each message is
 * built from a Bundle whose "from" names the sender. Messages from another topic, of the SCHEDULE
 * type, or sent to an opted-out user show nothing. A notice's picture is fetched from the rule's
 * server, so those checks wait on the notification count. The token checks read the topic queue
 * that Firebase keeps in its own shared preferences.
 */
package com.selrimex.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.selrimex.broadcast.data.local.PreferencesHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages and token refreshes, driven as Firebase drives the app's services:
 * the service created and handed a RemoteMessage or a new token.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate, so its callbacks can be called
        // on it directly.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /**
     * Data is read as key, value pairs: message("/topics/x", "type", "NOTICE", "title", "t") puts
     * type=NOTICE and title=t beside from=/topics/x; an odd count throws at data[i + 1].
     */
    private static RemoteMessage message(String from, String... data) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private List<Notification> shown() {
        // Every notification the shadowed NotificationManager has recorded, so the count grows
        // with each one posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The deep link a notification's tap opens. */
    private static Intent tapOpens(Notification notification) {
        // getSavedIntent returns the Intent wrapped in the PendingIntent, which is the one a tap
        // would send.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void topicMessagesBecomeNotificationsThatOpenTheirDeepLinks() throws Exception {
        String topic = "/topics/" + BuildConfig.NOTIFICATIONS_TOPIC;
        service.onMessageReceived(message(topic, "type", "DETAIL", "title", "새 회차", "subtitle", "바다의 노래 12회",
                "id", "V1012", "vod_type", "VOD"));
        // A DETAIL message without a picture is posted before onMessageReceived returns, so the
        // count is checked at once without waiting.
        assertEquals(1, shown().size());
        Notification detail = shown().get(0);
        assertEquals("새 회차", detail.extras.getString(Notification.EXTRA_TITLE));
        Intent open = tapOpens(detail);
        assertEquals("DETAIL", open.getData().getQueryParameter("type"));
        assertEquals("V1012", open.getData().getQueryParameter("id"));
        // the link is the splash screen's, as the manifest declares
        open.setPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(),
                app.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        // a notice with a picture waits for it, then shows it
        service.onMessageReceived(message(topic, "type", "NOTICE", "title", "공지", "subtitle", "점검 안내 & 일정",
                "thumb", server.url() + "/img/notice.png"));
        // The picture download makes this post arrive late, so the test waits on the count rather
        // than asserting it straight away.
        AppRun.waitFor(() -> shown().size() == 2);
        Intent notice = null;
        for (Notification n : shown()) {
            if ("공지".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                notice = tapOpens(n);
                // A non-null bigContentView shows that the picture went into an expanded layout.
                assertTrue(n.bigContentView != null);
            }
        }
        // getQueryParameter decodes the value; had the & not been encoded in the link, the
        // subtitle would end at "점검 안내 " and this would fail.
        assertEquals("점검 안내 & 일정", notice.getData().getQueryParameter("subtitle"));
        assertEquals(server.url() + "/img/notice.png", notice.getData().getQueryParameter("thumb"));

        // one whose picture can't be had is still shown
        service.onMessageReceived(message(topic, "type", "NOTICE", "title", "공지", "subtitle", "사진 없음",
                "thumb", server.url() + "/missing/notice.png"));
        // A path the server has no file for still yields a third notification, so a failed picture
        // fetch does not drop the message.
        AppRun.waitFor(() -> shown().size() == 3);

        // a notice without a picture opens home's notice with no picture frame
        service.onMessageReceived(message(topic, "type", "NOTICE", "title", "안내", "subtitle", "사진 없는 공지"));
        Intent link = tapOpens(shown().stream().filter(n -> "안내".equals(n.extras.getString(Notification.EXTRA_TITLE)))
                .findFirst().get());
        // Naming SplashActivity explicitly runs the link through the splash, whose next intent is
        // the home screen's.
        link.setComponent(new ComponentName(app, SplashActivity.class));
        Intent home = AppRun.nextIntent(AppRun.start(link));
        // Marking the first run done before home starts keeps the first-run push dialog from being
        // the dialog read below.
        PreferencesHelper.getInstance(app).setAppFirst();
        AppRun.start(home);
        Dialog dialog = AppRun.dialog();
        assertEquals("사진 없는 공지", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // With no thumb in the link, the notice dialog hides its picture view.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_thumb).getVisibility());
    }

    @Test
    public void otherSendersOtherTypesAndOptedOutUsersGetNothing() {
        String topic = "/topics/" + BuildConfig.NOTIFICATIONS_TOPIC;
        // Three messages, each blocked by one condition: the sender topic, the SCHEDULE type, and
        // the opt-out that is set before the third.
        service.onMessageReceived(message("/topics/other", "type", "NOTICE", "title", "다른 주제"));
        service.onMessageReceived(message(topic, "type", "SCHEDULE", "title", "편성"));
        PreferencesHelper.getInstance(app).setPnsSubscribe(false);
        service.onMessageReceived(message(topic, "type", "DETAIL", "title", "거절", "id", "V1012", "vod_type", "VOD"));
        // One pass through AppRun.waitFor gives pending work its turn before the count is taken,
        // so a late post would not slip past.
        AppRun.waitFor(() -> true);
        assertEquals(0, shown().size());
    }

    @Test
    public void aNewTokenSubscribesTheTopicAgainOnlyForOptedInUsers() {
        // Pending topic operations are kept in this preferences file under topic_operation_queue;
        // the empty default makes contains false until something is queued.
        SharedPreferences topics = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        PreferencesHelper.getInstance(app).setPnsSubscribe(false);
        service.onNewToken("token-1");
        // The older token callback is driven too, so neither path may subscribe an opted-out user.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        AppRun.waitFor(() -> true);
        assertEquals(false, topics.getString("topic_operation_queue", "").contains(BuildConfig.NOTIFICATIONS_TOPIC));

        PreferencesHelper.getInstance(app).setPnsSubscribe(true);
        service.onNewToken("token-2");
        // Once the user has opted in, a new token must queue an entry of S! followed by the topic;
        // the wait covers the asynchronous queue write.
        AppRun.waitFor(() -> topics.getString("topic_operation_queue", "").contains("S!" + BuildConfig.NOTIFICATIONS_TOPIC));
    }
}
