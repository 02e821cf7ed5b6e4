/*
 * Drives the on-air-plus screen in Robolectric against the rule's routed server. Each test builds
 * the activity from its intent, then steps playback by handing state reports to the screen's
 * onPlayerStateChanged. Channel routes are wrapped to count detail requests (ids ending
 * ".on.cstv") or to rewrite the schedule, so the tests can tell how often the screen asks again.
 * The main looper is advanced with idleFor to reach programme boundaries without waiting in real
 * time, and the screen field is replaced by each open.
 */
package com.selrimex.broadcast.ui.onairplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.vo.OnAirPlusSchedule;
import com.selrimex.broadcast.stub.BroadcastServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * On-air plus, opened with the intent the home screen's on-air row builds. The
 * stand-in's channels play their VODs back to back from midnight, so which episode is on air
 * depends on the clock; the test reads it from the detail the app received. The player's state
 * reports are handed to the screen, which is the player's listener, as ExoPlayer would hand them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class OnAirPlusActivityTest {

    /**
     * Server rule behind every request in these tests; route swaps a path's handler and recorded
     * returns what was logged under a name.
     */
    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private OnAirPlusActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the activity through create, start and resume, so its first requests are
     * already under way when this returns.
     */
    private void open(String channel) {
        screen = Robolectric.buildActivity(OnAirPlusActivity.class, OnAirPlusActivity.intent(app, channel)).setup().get();
    }

    private String playing() {
        // Returns an empty string while no player is attached, so a regex match inside waitFor
        // just fails and is retried instead of throwing.
        return screen.playerView.getPlayer() == null ? ""
                : screen.playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private boolean tracked(String hit) {
        // Matches by suffix, so a hit such as "CS1_P00026 AD01 complete" is found whatever prefix
        // the recorded entry carries.
        return server.recorded("ad_trackers").stream().anyMatch(h -> h.endsWith(hit));
    }

    /** Plays the pre-roll's two ads to their end; the channel's VOD follows. */
    private void throughThePreRoll() {
        // Only the first ad gets a READY report before its ENDED; the second is ended straight
        // away, which must be enough to move on to the VOD.
        AppRun.playing(screen.playerView, "/media/ad/AD01.mp4");
        screen.onPlayerStateChanged(true, Player.STATE_READY);
        screen.onPlayerStateChanged(true, Player.STATE_ENDED);
        AppRun.playing(screen.playerView, "/media/ad/AD02.mp4");
        screen.onPlayerStateChanged(true, Player.STATE_ENDED);
    }

    @Test
    public void theHomesChannelPlaysAfterItsPreRollAndAnotherChannelIsChosen() throws Exception {
        // Synchronized because the route handler may add from a thread other than the one where
        // waitFor reads the size.
        List<String> details = Collections.synchronizedList(new ArrayList<>());
        // Routing null first yields the handler already on the path, so the wrapper below can
        // count a request and then delegate to it.
        BroadcastServer.Handler channel = server.route("/app17/onair/plus/channel/*", null);
        server.route("/app17/onair/plus/channel/*", q -> {
            // Only detail requests are counted; schedule requests pass through without being
            // recorded.
            if (q.get("*").endsWith(".on.cstv")) {
                details.add(q.get("*"));
            }
            return channel.handle(q);
        });
        AppRun.signIn("adult@example.com", "adult1234");
        open("CH1");
        AppRun.waitFor(() -> screen.airPlusRecyclerViewAdapter != null && screen.airPlusRecyclerViewAdapter.getItemCount() == 3);
        String header = AppRun.texts(screen.recyclerView);
        assertTrue(header, header.startsWith("플러스 1"));
        assertTrue(header, header.contains("동네 한 바퀴 식당"));

        throughThePreRoll();
        // Which VOD is on air depends on the clock, so either V2006 or V2007 is accepted, with the
        // matching clip id checked next.
        AppRun.waitFor(() -> playing().matches(".*/media/vod/V200[67]/vh\\.m3u8\\?auth=.*"));
        String clip = screen.presenter.contentDetailData.smrData.clipid;
        assertTrue(clip, clip.matches("CS1_P0002[67]"));
        // started at the programme's position: is_now minutes in
        long minutes = Long.parseLong(screen.presenter.contentDetailData.contentDetail.is_now);
        // The position is is_now minutes converted to milliseconds: is_now "12" gives 720000.
        assertEquals(minutes * 60000, screen.playerView.getPlayer().getCurrentPosition());
        // The READY report on the VOD is what the ad-tracker hits and the media log entry "clip 0"
        // are waited for after.
        screen.onPlayerStateChanged(true, Player.STATE_READY);
        AppRun.waitFor(() -> tracked(clip + " AD01 start") && tracked(clip + " AD01 complete")
                && server.recorded("media_logs").contains(clip + " 0"));

        // at the next programme's start the channel is asked again (paused, so no progress ticks)
        AppRun.tap(screen.findViewById(R.id.pause_button));
        // Ends as the e_time, in milliseconds, of the last programme marked "on"; it stays 0 if
        // none is.
        long next = 0;
        for (OnAirPlusSchedule programme : ((OnAirPlusHeader) screen.presenter.itemList.get(0)).schedules) {
            if ("on".equals(programme.is_on)) {
                next = programme.e_time * 1000;
            }
        }
        // The count is taken before the clock moves, so exactly one new detail request is expected
        // afterwards.
        int asked = details.size();
        // Idles to one second past that programme's end: an end ten minutes away gives 601000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next - System.currentTimeMillis() + 1000));
        AppRun.waitFor(() -> details.size() == asked + 1);
        AppRun.playing(screen.playerView, "/media/ad/AD01.mp4");
        // Kept so the wait below can tell that choosing the other channel replaced the player.
        Player restarted = screen.playerView.getPlayer();

        // the other channel: its schedule in the header, and its own VOD after its pre-roll
        AppRun.click(screen.recyclerView, "플러스 2");
        AppRun.waitFor(() -> AppRun.texts(screen.recyclerView).startsWith("플러스 2")
                && screen.playerView.getPlayer() != restarted);
        assertTrue(AppRun.texts(screen.recyclerView).contains("바다의 노래"));
        throughThePreRoll();
        AppRun.waitFor(() -> playing().matches(".*/media/vod/V101[012]/vh\\.m3u8\\?auth=.*"));
    }

    /** The channel's schedule has reached the screen. */
    private boolean scheduled(String channel) {
        // False on an empty list, a header for another channel, or a header whose schedules have
        // not arrived; item 0 is always taken as the header.
        List<OnAirPlusItem> items = screen.presenter.itemList;
        return !items.isEmpty() && channel.equals(((OnAirPlusHeader) items.get(0)).ch_id)
                && ((OnAirPlusHeader) items.get(0)).schedules != null;
    }

    @Test
    public void theDaysLastProgrammeAndOneAfterAGapAreNotRestartedEachMinute() throws Exception {
        List<String> details = Collections.synchronizedList(new ArrayList<>());
        // An array so the route lambda reads later changes; the programme began ten minutes (600
        // s) ago.
        long[] start = {System.currentTimeMillis() / 1000 - 600};
        BroadcastServer.Handler channel = server.route("/app17/onair/plus/channel/*", null);
        server.route("/app17/onair/plus/channel/*", q -> {
            JsonElement answer = channel.handle(q);
            if (q.get("*").endsWith(".on.cstv")) {
                details.add(q.get("*"));
                return answer;
            }
            // a schedule of one two-hour programme
            JsonObject only = answer.getAsJsonArray().get(0).getAsJsonObject();
            only.addProperty("s_time", start[0]);
            only.addProperty("e_time", start[0] + 7200);
            JsonArray schedule = new JsonArray();
            schedule.add(only);
            return schedule;
        });
        AppRun.signIn("adult@example.com", "adult1234");
        open("CH1");
        AppRun.waitFor(() -> details.size() == 1 && scheduled("CH1"));
        // two minutes on, and a second for a request made in them to reach the stand-in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Thread.sleep(1000);
        assertEquals(1, details.size());

        // the next channel's programme starts in an hour
        start[0] += 4200;
        AppRun.click(screen.recyclerView, "플러스 2");
        AppRun.waitFor(() -> details.size() == 2 && scheduled("CH2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Thread.sleep(1000);
        assertEquals(2, details.size());
    }

    @Test
    public void aGuestANoChannelAnswerAndARefusedStreamAreTurnedAway() throws Exception {
        // Opened without signing in: the screen finishes at once with a toast.
        open("CH1");
        assertTrue(screen.isFinishing());
        assertEquals("로그인이 필요한 메뉴 입니다.", ShadowToast.getTextOfLatestToast());

        AppRun.signIn("adult@example.com", "adult1234");
        // An empty channel list makes the screen finish; the previous handler is kept to put back
        // later.
        BroadcastServer.Handler channels = server.route("/app17/onair/plus/channel.cstv", q -> new JsonArray());
        open("CH1");
        AppRun.waitFor(() -> screen.isFinishing());
        assertEquals("채널 정보를 가져오지 못했습니다.", ShadowToast.getTextOfLatestToast());

        server.route("/app17/onair/plus/channel.cstv", channels);
        // The VOD auth answers with a secureUrl of "HTTP Status 400", which must show the block
        // view and hide the player.
        server.route("/prog/authVod_a.cstv", q -> JsonParser.parseString("{\"data\": {\"secureUrl\": \"HTTP Status 400\"}}"));
        open("CH1");
        AppRun.waitFor(() -> screen.tvBlock.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, screen.playerView.getVisibility());
    }
}
