/*
 * Drives the live channel screen, with the server rule answering the ad, live info, guide and chat
 * requests. Tests use ReflectionHelpers to read the activity's private player listeners and the
 * player's metadata outputs. Through them they report player states and ID3 PRIV frames, moving
 * the screen through the pre-roll, live playback and a mid-roll. AppRun.playing then checks which
 * URL the player was prepared with. To record requests without changing the answers, a test takes
 * the handler that route returns when given null and installs a lambda that records the request
 * and then calls that handler. Other tests cover stream quality and blocking, the schedule strip,
 * the chat, the player controls and the mobile data setting.
 */
package com.selrimex.broadcast.ui.onair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.stub.BroadcastServer;
import com.selrimex.broadcast.ui.MainActivity;
import com.selrimex.broadcast.ui.schedule.ScheduleActivity;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live channel, opened with the intent the home screen's on-air menu builds.
 * ExoPlayer decodes nothing here: a stream or ad is playing once the player is prepared with the
 * URL the app's chain produced, and the player's state reports (ready, ended) and the stream's ID3
 * metadata are handed to the screen's own listeners as ExoPlayer would hand them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class OnAirActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    /**
     * The controller is kept so each test can pause, stop and destroy one opening before it builds
     * the next.
     */
    private ActivityController<OnAirActivity> controller;
    private OnAirActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void open() {
        Intent intent = new Intent(app, OnAirActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        controller = Robolectric.buildActivity(OnAirActivity.class, intent).setup();
        screen = controller.get();
    }

    /** No pre-roll: the ad server answers none. */
    private void noAds() {
        // An empty ads array means the player goes straight to the live stream.
        server.route("/NetInsight/video/smr1/smr1/smr1@smr1", q -> JsonParser.parseString("{\"response\": \"video\", \"ads\": []}"));
    }

    /** Hands a player state to one of the screen's player listeners. */
    private void report(String listener, int state) {
        // getField reads the private listener field named by the caller, and the assignment to
        // Player.EventListener is unchecked.
        Player.EventListener target = ReflectionHelpers.getField(screen, listener);
        // playWhenReady is passed as true together with the given state, as the player would
        // report it while playing.
        target.onPlayerStateChanged(true, state);
    }

    private boolean hit(String list, String end) {
        // A suffix match, so for example " AD02 complete" matches a recorded line of any tracker
        // that ends with it.
        return server.recorded(list).stream().anyMatch(h -> h.endsWith(end));
    }

    /**
     * The stream's ID3 PRIV frame at mediaTime now, carrying a break window (times relative to
     * start, the break's opening), handed to the screen's metadata output.
     */
    private void metadata(long start, long stopOffset, String sectionType) {
        JsonObject window = new JsonObject();
        // mediaTime is the current time, and start and stop are absolute times built from start.
        // For example, start = now - 1000 with stopOffset 20000 describes a 20-second break that
        // is already one second old.
        window.addProperty("mediaTime", Instant.ofEpochMilli(System.currentTimeMillis()).toString());
        window.addProperty("startTime", Instant.ofEpochMilli(start).toString());
        window.addProperty("stopTime", Instant.ofEpochMilli(start + stopOffset).toString());
        window.addProperty("programId", "P0002");
        window.addProperty("section", "02");
        window.addProperty("sectionType", sectionType);
        // The frame's owner is "smr", and its data is the window's JSON text as UTF-8 bytes.
        frame(new PrivFrame("smr", window.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private void frame(PrivFrame frame) {
        // Every registered output receives the same Metadata object, in the set's iteration order.
        Set<MetadataOutput> outputs = ReflectionHelpers.getField(screen.playerView.getPlayer(), "metadataOutputs");
        Metadata metadata = new Metadata(frame);
        for (MetadataOutput output : outputs) {
            output.onMetadata(metadata);
        }
    }

    @Test
    public void theHomeMenuOpensTheLiveStreamAfterItsPreRoll() throws Exception {
        PreferencesHelper.getInstance(app).setAppFirst();
        Intent home = new Intent(app, MainActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ActionMenuView menu = main.findViewById(R.id.amvMenu);
        // The menu items may not exist right after setup, so the test waits for the on-air item
        // before using it.
        AppRun.waitFor(() -> menu.getMenu().findItem(R.id.menu_onair) != null);
        menu.getMenu().performIdentifierAction(R.id.menu_onair, 0);
        Intent intent = AppRun.nextIntent(main);
        assertEquals(OnAirActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the intent the main screen actually started, not from one
        // built by the test.
        controller = Robolectric.buildActivity(OnAirActivity.class, intent).setup();
        screen = controller.get();

        // the pre-roll: two creatives, the first with a skip countdown and a link
        AppRun.playing(screen.playerView, "/media/ad/AD01.mp4");
        report("preAdListener", Player.STATE_READY);
        // The first creative shows a skip countdown that starts at five seconds.
        AppRun.waitFor(() -> screen.tvAdTime.getText().toString().startsWith("5초 후에"));
        assertEquals(View.VISIBLE, screen.tvInfo.getVisibility());
        // STATE_ENDED on the pre-roll listener moves playback on to the next creative.
        report("preAdListener", Player.STATE_ENDED);
        AppRun.playing(screen.playerView, "/media/ad/AD02.mp4");
        report("preAdListener", Player.STATE_READY);
        // no link for the creative without one
        assertEquals(View.GONE, screen.tvInfo.getVisibility());
        report("preAdListener", Player.STATE_ENDED);

        // then the live stream, in low quality for a guest, with the notice
        AppRun.playing(screen.playerView, "/media/live/cs1.m3u8");
        // A signed-out viewer gets low quality, fl_3min and the quality group.
        assertTrue(screen.btn_low_level.isChecked());
        assertEquals(View.VISIBLE, screen.fl_3min.getVisibility());
        assertEquals(View.VISIBLE, screen.radioGroup.getVisibility());
        report("onAirListener", Player.STATE_READY);
        // The live READY report is followed by the last creative's complete tracker and a media
        // log ending in " 0".
        AppRun.waitFor(() -> hit("ad_trackers", " AD02 complete") && hit("media_logs", " 0"));
        for (String event : new String[] {" AD01 start", " AD01 complete", " AD02 start"}) {
            assertTrue(server.recorded("ad_trackers").toString(), hit("ad_trackers", event));
        }
        // each tracker and log names the live programme (CS1_ and the guide's programme now)
        assertTrue(server.recorded("media_logs").get(0).startsWith("CS1_"));
        // half a minute on, the stream still plays: its playlist moves on, so the player waits
        long until = SystemClock.uptimeMillis() + 30000;
        // The wait polls until uptime has moved 30000 ms past the mark taken above.
        AppRun.waitFor(() -> SystemClock.uptimeMillis() >= until);
        assertNull(screen.playerView.getPlayer().getPlayerError());
        assertNotEquals("오류가 발생하였습니다.", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        // A media log ending in " 4/4" appears only after the activity has been destroyed.
        AppRun.waitFor(() -> hit("media_logs", " 4/4"));
    }

    @Test
    public void highQualityNeedsALoginAndTheServerMayBlockTheStream() throws Exception {
        noAds();
        open();
        AppRun.playing(screen.playerView, "/media/live/cs1.m3u8");
        // Asking for high quality while signed out opens a login dialog and leaves low quality
        // checked.
        screen.btn_high_level.performClick();
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("로그인"));
        assertTrue(screen.btn_low_level.isChecked());
        controller.pause().stop().destroy();

        AppRun.signIn("adult@example.com", "adult1234");
        open();
        // A signed-in user starts on the hd stream, with fl_3min hidden.
        AppRun.playing(screen.playerView, "/media/live/cs1_hd.m3u8");
        assertEquals(View.GONE, screen.fl_3min.getVisibility());
        screen.btn_low_level.performClick();
        AppRun.playing(screen.playerView, "/media/live/cs1.m3u8");
        controller.pause().stop().destroy();

        // After the live data's block flag is set to false, the screen must show tvBlock and hide
        // both the player and the quality group.
        server.data().getAsJsonObject("live").addProperty("block", false);
        open();
        AppRun.waitFor(() -> screen.tvBlock.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, screen.playerView.getVisibility());
        assertEquals(View.INVISIBLE, screen.radioGroup.getVisibility());
        controller.pause().stop().destroy();

        // A null answer from the url-info endpoint makes the screen show the error toast and
        // finish.
        server.route("/app17/onair/onair.url.info.cstv", q -> null);
        open();
        AppRun.waitFor(() -> screen.isFinishing());
        assertEquals("오류가 발생하였습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMidRollPlaysInTheBreakTheStreamAnnounces() throws Exception {
        // the stored limits a device may hold: one second's wait, two ads a break
        PreferencesHelper.getInstance(app).setSmrMidMaxDelay(1);
        PreferencesHelper.getInstance(app).setSmrMidMaxAdSize(2);
        List<JsonObject> requests = Collections.synchronizedList(new ArrayList<>());
        // The current mid-roll handler is fetched first so the recording lambda below can pass
        // each request on to it.
        BroadcastServer.Handler midRoll = server.route("/NetInsight/video/smr_live/smr_live/smr_live@smr_live", null);
        server.route("/NetInsight/video/smr_live/smr_live/smr_live@smr_live", q -> {
            // The body is split on dots; its second part is Base64URL-decoded and parsed as the
            // request's JSON fields.
            String payload = q.get("(body)").split("\\.")[1];
            requests.add(JsonParser.parseString(new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8)).getAsJsonObject());
            return midRoll.handle(q);
        });
        noAds();
        open();
        AppRun.playing(screen.playerView, "/media/live/cs1.m3u8");

        // a break shorter than 30 s loads its ads but plays none; a type that carries no ads asks
        // for nothing
        long start = System.currentTimeMillis() - 1000;
        // the stream's own timestamp frame carries no JSON and is passed over
        frame(new PrivFrame("com.apple.streaming.transportStreamTimestamp", new byte[] {0, 0, 0, 0, 0, 1, 95, -112}));
        metadata(start, 20000, "MID_CM");
        // One report of a 20-second MID_CM break is enough to send exactly one ad request.
        AppRun.waitFor(() -> requests.size() == 1);
        metadata(start, 20000, "MID_CM");
        metadata(start, 60000, "NEWS");
        // Sleeping past the one-second maximum delay lets any delayed request go out before the
        // count is checked, and the wait that follows lets pending main-thread work run once.
        Thread.sleep(1500);
        AppRun.waitFor(() -> true);
        assertEquals(1, requests.size());
        // Neither the repeated 20-second break nor the NEWS window may switch the player away from
        // the live stream.
        AppRun.playing(screen.playerView, "/media/live/cs1.m3u8");

        // the break's first report loads its ads, a later one inside the break plays them
        requests.clear();
        metadata(start, 60000, "MID_CM");
        AppRun.waitFor(() -> !requests.isEmpty());
        JsonObject request = requests.get(0);
        assertEquals("TVCHOSUN_LIVE_MID_CT", request.get("site").getAsString());
        // The request's slots value follows setSmrMidMaxAdSize(2), and its programid comes from
        // the frame's programId.
        assertEquals(2, request.get("slots").getAsInt());
        assertEquals("P0002", request.get("programid").getAsString());
        AppRun.waitFor(() -> {
            // The frame is sent again on every poll, because only a report that arrives after the
            // ads have loaded can start them.
            metadata(start, 60000, "MID_CM");
            return screen.playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/media/ad/AD01.mp4");
        });
        // The mid-roll shows no skip countdown.
        assertEquals(View.GONE, screen.tvAdTime.getVisibility());
        report("midAdListener", Player.STATE_READY);
        AppRun.waitFor(() -> hit("ad_trackers", "P0002 AD01 impression") && hit("ad_trackers", "P0002 AD01 start"));
        report("midAdListener", Player.STATE_ENDED);
        AppRun.playing(screen.playerView, "/media/ad/AD02.mp4");
        AppRun.waitFor(() -> hit("ad_trackers", "P0002 AD01 complete"));
    }

    @Test
    public void theScheduleStripShowsTodayOrElseYesterdayAndTheMenuOpensTheGuide() throws Exception {
        // The guide is asked for by Seoul's date in yyyyMMdd form, so yesterday is taken in the
        // same zone.
        String today = LocalDate.now(ZoneId.of("Asia/Seoul")).format(DateTimeFormatter.BASIC_ISO_DATE);
        String yesterday = LocalDate.now(ZoneId.of("Asia/Seoul")).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        List<String> dates = Collections.synchronizedList(new ArrayList<>());
        BroadcastServer.Handler guide = server.route("/app17/onair/onair.guide.cstv", null);
        server.route("/app17/onair/onair.guide.cstv", q -> {
            dates.add(q.get("tv_time"));
            return guide.handle(q);
        });
        noAds();
        open();
        AppRun.waitFor(() -> stripOf(screen).getAdapter() != null && stripOf(screen).getAdapter().getItemCount() > 0);
        RecyclerView strip = stripOf(screen);
        // Opening the screen must ask the guide for today exactly once.
        assertEquals(Collections.singletonList(today), dates);
        assertTrue(AppRun.texts(strip).contains("동네 한 바퀴 식당"));
        int selected = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            selected += strip.getChildAt(i).isSelected() ? 1 : 0;
        }
        // Exactly one row of the strip is selected.
        assertEquals(1, selected);

        ActionMenuView menu = screen.findViewById(R.id.amvMenu);
        menu.getMenu().performIdentifierAction(R.id.menu_list, 0);
        assertEquals(ScheduleActivity.class.getName(), AppRun.nextIntent(screen).getComponent().getClassName());
        controller.pause().stop().destroy();

        // nothing for today: yesterday's guide
        List<String> fallback = Collections.synchronizedList(new ArrayList<>());
        BroadcastServer.Handler tvGuide = server.route("/app17/onair/tv.guide.cstv", null);
        server.route("/app17/onair/tv.guide.cstv", q -> {
            fallback.add(q.get("tv_time"));
            return tvGuide.handle(q);
        });
        // An empty array for today makes the screen fall back to tv.guide, which must be asked for
        // yesterday exactly once.
        server.route("/app17/onair/onair.guide.cstv", q -> new JsonArray());
        open();
        AppRun.waitFor(() -> stripOf(screen).getAdapter() != null && stripOf(screen).getAdapter().getItemCount() > 0);
        assertEquals(Collections.singletonList(yesterday), fallback);
        controller.pause().stop().destroy();

        // a failed guide: the empty view, kept when the on-air info refreshes the row
        server.route("/app17/onair/onair.guide.cstv", q -> null);
        open();
        // Playback is checked only after the schedule request has finished.
        AppRun.waitFor(() -> !screen.presenter.isScheduleLoading);
        AppRun.playing(screen.playerView, "/media/live/cs1.m3u8");
        screen.setCheckCurrentProgram(); // as each on-air poll does
        // Both conditions must hold after the refresh: the strip is hidden and row 0's empty view
        // is shown.
        AppRun.waitFor(() -> stripOf(screen).getVisibility() == View.GONE
                && screen.contentRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    /** The strip in the list's first row, as laid out now (a changed row may get a new holder). */
    private static RecyclerView stripOf(OnAirActivity screen) {
        // The holder for row 0 is null until the list has laid it out, so the test waits before
        // reading it.
        AppRun.waitFor(() -> screen.contentRecyclerView.findViewHolderForAdapterPosition(0) != null);
        return screen.contentRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.schedule_recyclerView);
    }

    /** The chat's texts as shown, from the first message row on. */
    private String chat() {
        StringBuilder texts = new StringBuilder();
        // Rows 0 and 1 are the strip and the chat header, so messages start at 2, and rows not
        // laid out have no holder and are skipped.
        for (int i = 2; i < screen.contentsAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = screen.contentRecyclerView.findViewHolderForAdapterPosition(i);
            if (row != null) {
                texts.append(AppRun.texts(row.itemView));
            }
        }
        return texts.toString();
    }

    @Test
    public void theLiveChatIsReadWrittenAndTheOwnMessageDeleted() throws Exception {
        noAds();
        open();
        // Five rows are the strip, the header and three messages, matching the three chats in the
        // server data.
        AppRun.waitFor(() -> screen.contentsAdapter.getItemCount() == 5 && chat().startsWith("항구사람"));
        assertTrue(chat().contains("안녕하세요"));
        screen.etReply.setText("반가워요");
        AppRun.tap(screen.findViewById(R.id.bt_reply_confirm));
        // Sending while signed out gets a login dialog instead of a post.
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("로그인"));
        AppRun.dialog().dismiss();
        controller.pause().stop().destroy();

        AppRun.signIn("adult@example.com", "adult1234");
        open();
        AppRun.waitFor(() -> screen.contentsAdapter.getItemCount() == 5);
        AppRun.tap(screen.findViewById(R.id.bt_reply_confirm));
        // An empty reply sets an error on the field instead of posting anything.
        assertEquals("내용을 입력해 주세요.", screen.etReply.getError().toString());
        screen.etReply.setText("반가워요");
        AppRun.tap(screen.findViewById(R.id.bt_reply_confirm));
        // A sixth row appears, and the chat now starts with the new message, so the newest message
        // comes first.
        AppRun.waitFor(() -> screen.contentsAdapter.getItemCount() == 6 && chat().startsWith("반가워요"));
        assertEquals("", screen.etReply.getText().toString());
        // Index 3 is the message just appended after the three existing ones.
        JsonObject written = server.data().getAsJsonArray("chats").get(3).getAsJsonObject();
        assertEquals("adult@example.com", written.get("user_id").getAsString());
        assertEquals("김성인", written.get("name").getAsString());
        assertEquals("tvchosun", written.get("sns_type").getAsString());
        assertFalse(written.get("user_ip").getAsString().isEmpty());

        // the own message offers delete, after the dialog
        View own = screen.contentRecyclerView.findViewHolderForAdapterPosition(2).itemView;
        // The user's own message sits at row 2, first among the messages, and deleting it needs
        // the confirm dialog's OK.
        own.findViewById(R.id.tv_del).performClick();
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        AppRun.waitFor(() -> screen.contentsAdapter.getItemCount() == 5);
        // The server's list is back to three entries and the screen back to five rows.
        assertEquals(3, server.data().getAsJsonArray("chats").size());

        // the header's refresh asks again
        JsonObject chat = new JsonObject();
        chat.addProperty("id", "9");
        chat.addProperty("user_id", "wave@example.com");
        chat.addProperty("name", "파도");
        chat.addProperty("content", "새 소식");
        chat.addProperty("rdate", "1699861000");
        chat.addProperty("sns_type", "naver");
        server.data().getAsJsonArray("chats").add(chat);
        screen.contentRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_refresh).performClick();
        AppRun.waitFor(() -> screen.contentsAdapter.getItemCount() == 6 && chat().contains("새 소식"));
        // After the refresh, the header's tv_id still shows the signed-in user's name.
        assertEquals("김성인", ((TextView) screen.contentRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_id)).getText().toString());
    }

    @Test
    public void playerControlsAndTheMobileDataSetting() {
        noAds();
        open();
        AppRun.playing(screen.playerView, "/media/live/cs1.m3u8");
        // Pause and play only toggle playWhenReady on the same player.
        AppRun.tap(screen.exoPause);
        assertFalse(screen.playerView.getPlayer().getPlayWhenReady());
        AppRun.tap(screen.exoPlay);
        assertTrue(screen.playerView.getPlayer().getPlayWhenReady());
        AppRun.tap(screen.ivLockScreen);
        assertEquals("화면 잠금 모드가 설정 되었습니다.", ShadowToast.getTextOfLatestToast());
        AppRun.tap(screen.ivLockScreen);
        assertEquals("화면 잠금 모드가 해제 되었습니다.", ShadowToast.getTextOfLatestToast());
        AppRun.tap(screen.orient);
        // The orientation button requests sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        controller.pause().stop().destroy();

        // mobile data turned off in the settings, on a mobile network: the live stream doesn't start
        AppRun.mobileDataOff();
        open();
        AppRun.waitFor(() -> ("모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.")
                .equals(ShadowToast.getTextOfLatestToast()));
        // On a mobile connection the player is never created, so getPlayer returns null.
        assertEquals(null, screen.playerView.getPlayer());
    }
}
