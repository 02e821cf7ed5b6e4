package com.selrimex.broadcast.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ContentDetailList;
import com.selrimex.broadcast.ui.detail.reply.ReplyActivity;
import com.selrimex.broadcast.ui.login.LoginActivity;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.search.SearchDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Clip and VOD detail, opened with the intent a feed or list item builds. ExoPlayer
 * decodes nothing here: playback is checked as the player prepared with the URL the app's chain
 * produced, and the player's state reports (ready, ended) are handed to the screen's listener as
 * ExoPlayer would hand them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ContentDetailActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    /**
     * Kept so newIntent() can hand another content to the same activity instance; each open()
     * replaces it and the screen, without destroying the previous activity.
     */
    private ActivityController<ContentDetailActivity> controller;
    private ContentDetailActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void open(String id, PROGRAM_TYPE type) {
        // setup() takes the activity through create, start, resume and visible; the intent comes
        // from the screen's own factory, as a feed or list item builds it.
        controller = Robolectric.buildActivity(ContentDetailActivity.class, ContentDetailActivity.intent(app, id, type)).setup();
        screen = controller.get();
    }

    /** Waits until the player is prepared with a URL ending so (the stand-in's host before it). */
    private void playing(String end) {
        AppRun.playing(screen.playerView, end);
    }

    /** The player reports a state, as ExoPlayer calls the screen's listener. */
    private void reports(int state) {
        // playWhenReady is always passed as true, so only the state varies; idling the main looper
        // runs whatever the listener posted before the test looks at the views.
        screen.onPlayerStateChanged(true, state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-in recorded in a list; each hit is its own request, so they may come in any order. */
    /** The ad service has no creative to offer: content plays at once. */
    private void noAds() {
        // Must run before open(): an empty "ads" array is in place when the screen asks for ads,
        // so it prepares the content URL first instead of a pre-roll.
        server.data().add("ads", new JsonArray());
    }

    private JsonObject account(int index) {
        return server.data().getAsJsonArray("accounts").get(index).getAsJsonObject();
    }

    @Test
    public void clipDetailListsTheEpisodesScenesAndEpisodesAndLeadsOn() {
        open("C1002", PROGRAM_TYPE.CLIP);
        // The list is built asynchronously, so the test waits for all five items: the content
        // itself, a section header, then three episodes.
        AppRun.waitFor(() -> screen.contentDetailAdapter != null && screen.contentDetailAdapter.itemList.size() == 5);
        List<Object> items = new ArrayList<>(screen.contentDetailAdapter.itemList);
        assertEquals("C1002", ((ContentDetail) items.get(0)).content_id);
        assertEquals("바다의 노래 12회 명장면", ((ContentDetailList) items.get(1)).p_id);
        List<String> episodes = new ArrayList<>();
        // Positions 2 to 4 hold the episodes, expected newest first (V1012, V1011, V1010).
        for (Object item : items.subList(2, 5)) {
            episodes.add(((ContentDetail) item).content_id);
        }
        assertEquals(Arrays.asList("V1012", "V1011", "V1010"), episodes);
        // the episodes after the scene section start with their heading
        assertTrue(AppRun.texts(screen.recyclerView).contains("바다의 노래 VOD"));
        assertEquals("0", screen.tv_reply.getText().toString());

        // Clicking the tag text opens search with the tag's word and no leading '#'.
        AppRun.click(screen.recyclerView, "#바다");
        Intent tag = AppRun.nextIntent(screen);
        assertEquals(SearchDetailActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("바다", tag.getStringExtra(SearchDetailActivity.INTENT_QUERY));
        AppRun.click(screen.recyclerView, "VOD 보기");
        Intent episode = AppRun.nextIntent(screen);
        assertEquals("V1012", episode.getStringExtra(ContentDetailActivity.CONTENT_ID));
        assertEquals(PROGRAM_TYPE.VOD, episode.getSerializableExtra(ContentDetailActivity.CONTENT_TYPE));

        AppRun.tap(screen.findViewById(R.id.tv_share));
        // Sharing goes through a chooser, so the text to share is inside the chooser's
        // EXTRA_INTENT rather than on the started intent itself.
        Intent share = AppRun.nextIntent(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://m.broadcast.example/share/C1002", share.getStringExtra(Intent.EXTRA_TEXT));
        AppRun.tap(screen.findViewById(R.id.tv_reply));
        Intent replies = AppRun.nextIntent(screen);
        assertEquals(ReplyActivity.class.getName(), replies.getComponent().getClassName());

        // another content through the same screen
        controller.newIntent(ContentDetailActivity.intent(app, "C1001", PROGRAM_TYPE.CLIP));
        // After newIntent() the old list is still there with more than one item, so the wait keys
        // on the section header changing rather than on the size alone.
        AppRun.waitFor(() -> screen.contentDetailAdapter != null && screen.contentDetailAdapter.itemList.size() > 1
                && screen.contentDetailAdapter.itemList.get(1) instanceof ContentDetailList
                && "최신 방송 클립".equals(((ContentDetailList) screen.contentDetailAdapter.itemList.get(1)).p_id));
        assertEquals("C1001", screen.presenter.getContentDetail().content_id);
    }

    @Test
    public void preRollAdsWithTheirTrackersThenTheContentWithItsLogs() {
        open("V3201", PROGRAM_TYPE.VOD);
        playing("/media/ad/AD01.mp4");
        assertTrue(screen.isAdPlaying);
        reports(Player.STATE_READY);
        // The quality selector stays hidden while an ad is playing.
        assertEquals(View.GONE, screen.exo_quality.getVisibility());
        // the first ad can be skipped after five seconds: the countdown shows
        assertEquals("5초 후에\n 광고 넘기기 ", screen.tvAdTime.getText().toString());
        // Tapping the label skips the ad: the tracker records a skip for AD01 and the second ad is
        // prepared.
        AppRun.tap(screen.tvAdTime);
        playing("/media/ad/AD02.mp4");
        reports(Player.STATE_READY);
        // The second ad is not skippable, so its label only says an ad is playing.
        assertEquals("광고 재생중", screen.tvAdTime.getText().toString());
        // The second ad ending hands playback over to the content itself.
        reports(Player.STATE_ENDED);

        // the free VOD's own quality, no longer an ad
        playing("/media/vod/V3201/vg.m3u8?auth=" + Integer.toHexString("vod/V3201/vg".hashCode()));
        assertFalse(screen.isAdPlaying);
        reports(Player.STATE_READY);
        assertEquals("일반화질", screen.exo_quality.getText().toString());
        reports(Player.STATE_ENDED);
        // The expected entries are in lexical order (AD01 before AD02, and within an ad skip or
        // complete before start), not in the order they happened.
        AppRun.waitFor(() -> server.recorded("ad_trackers").equals(Arrays.asList("CS1_P0003201 AD01 skip",
                "CS1_P0003201 AD01 start", "CS1_P0003201 AD02 complete", "CS1_P0003201 AD02 start")));
        // the content's start and end logs (the ticks between read the player's position)
        AppRun.waitFor(() -> server.recorded("media_logs").containsAll(Arrays.asList("CS1_P0003201 0", "CS1_P0003201 4/4")));
    }

    @Test
    public void aFreeVodChangesQualityAndAnUnknownContentShowsTheError() {
        noAds();
        open("V3201", PROGRAM_TYPE.VOD);
        // The auth value is the hex of Java's String.hashCode of the path between "/media/" and
        // the extension, e.g. "vod/V3201/vg" for this stream.
        playing("/media/vod/V3201/vg.m3u8?auth=" + Integer.toHexString("vod/V3201/vg".hashCode()));
        // Tapping the quality label opens a sheet of radio buttons; checking rg3 re-prepares the
        // player with the vu stream and relabels the selector.
        AppRun.tap(screen.exo_quality);
        Dialog sheet = AppRun.dialog();
        ((RadioButton) sheet.findViewById(R.id.rg3)).setChecked(true);
        playing("/media/vod/V3201/vu.m3u8?auth=" + Integer.toHexString("vod/V3201/vu".hashCode()));
        assertEquals("초고화질", screen.exo_quality.getText().toString());

        open("V9999", PROGRAM_TYPE.VOD);
        AppRun.waitFor(() -> screen.errorView.getVisibility() == View.VISIBLE);
        // An empty id is rejected while the activity is being set up, so the toast and finishing
        // state can be checked right away without waiting.
        open("", PROGRAM_TYPE.CLIP);
        assertEquals("잘못된 정보로 진입 하셨습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnpaidVodPlaysThreeMinutesAndIsBoughtWithCashOnly() {
        // Ads are off so the first URL is the content's preview stream.
        noAds();
        AppRun.signIn("adult@example.com", "adult1234");
        open("V1012", PROGRAM_TYPE.VOD);
        String preview = "/media/vod/V1012/vg.m3u8?auth=" + Integer.toHexString("vod/V1012/vg".hashCode());
        playing(preview);
        reports(Player.STATE_READY);
        // For an unpaid episode the three-minute preview overlay is shown once playback is ready.
        assertEquals(View.VISIBLE, screen.fl_3min.getVisibility());
        reports(Player.STATE_ENDED);
        // The preview ending covers the player with the full purchase prompt.
        assertEquals(View.VISIBLE, screen.fl_3min_full.getVisibility());

        // no cash: the purchase is refused and the top-up page offered
        AppRun.tap(screen.findViewById(R.id.tv_buy_3min_full));
        Dialog purchase = AppRun.dialog();
        // Keeps only digits and commas of the price label, so the check does not depend on the
        // currency text around it.
        assertEquals("1,000", ((TextView) purchase.findViewById(R.id.tv_price)).getText().toString().replaceAll("[^0-9,]", ""));
        // With no cash the submit opens a second dialog, so the test waits for a showing dialog
        // other than the purchase sheet.
        purchase.findViewById(R.id.tv_submit).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != purchase && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_goto_web).performClick();
        assertEquals("http://m.tvstation.example/home", AppRun.nextIntent(screen).getDataString());
        // A refused purchase must leave the account without any purchase entries, whether the key
        // is absent or empty.
        assertTrue(account(0).getAsJsonArray("purchases") == null || account(0).getAsJsonArray("purchases").size() == 0);

        // a test gives the account cash: the episode is bought, played whole without ads, reported
        account(0).getAsJsonObject("user").addProperty("point", "5000");
        // The second tap reopens the same purchase dialog instance, which the wait checks by
        // identity.
        AppRun.tap(screen.findViewById(R.id.tv_buy_3min_full));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() == purchase && purchase.isShowing());
        ((RadioButton) purchase.findViewById(R.id.rg2)).setChecked(true);
        purchase.findViewById(R.id.tv_submit).performClick();
        // The bought episode is re-prepared with the vh stream.
        playing("/media/vod/V1012/vh.m3u8?auth=" + Integer.toHexString("vod/V1012/vh".hashCode()));
        assertEquals(app.getString(R.string.success_buy), ShadowToast.getTextOfLatestToast());
        // Cash goes from 5000 to 3500, so the option chosen with rg2 costs 1500.
        assertEquals("3500", account(0).getAsJsonObject("user").get("point").getAsString());
        reports(Player.STATE_READY);
        assertEquals(View.GONE, screen.fl_3min.getVisibility());
        // The watched record is written asynchronously after playback starts, hence the wait
        // before reading it.
        AppRun.waitFor(() -> account(0).has("watched"));
        assertEquals("P0001_12", account(0).getAsJsonArray("watched").get(0).getAsString());
    }

    @Test
    public void buyingWithAnExpiredSessionLogsOutAndGuestsAreAskedToLogIn() {
        noAds();
        // No sign-in yet: buying as a guest shows a toast and a dialog that leads to the login
        // screen.
        open("V1011", PROGRAM_TYPE.VOD);
        // Only the URL's ending is matched here.
        playing("vg.m3u8?auth=" + Integer.toHexString("vod/V1011/vg".hashCode()));
        AppRun.tap(screen.findViewById(R.id.tv_buy_3min));
        assertEquals(app.getString(R.string.need_tvchosun_user), ShadowToast.getTextOfLatestToast());
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        assertEquals(LoginActivity.class.getName(), AppRun.nextIntent(screen).getComponent().getClassName());

        AppRun.signIn("adult@example.com", "adult1234");
        TVSelrimexUser user = (TVSelrimexUser) LoginUser.getInstance().getUser();
        // Logs the session out on the server directly, so the app still holds a local login whose
        // key the server no longer accepts; blockingFirst waits for that call to finish.
        Retrofit2Client.getInstance().getApiService().getTVSelrimexLogOut(user.user_email, user.encode_key).blockingFirst();
        AppRun.tap(screen.findViewById(R.id.tv_buy_3min));
        // The server's refusal of the stale key makes the app drop its local login and show the
        // invalid-token toast.
        AppRun.waitFor(() -> !LoginUser.getInstance().isLogin());
        assertEquals(app.getString(R.string.invalid_token), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nineteenPlusContentIsForAdultTvAccountsOnly() {
        noAds();
        open("V5016", PROGRAM_TYPE.VOD);
        playing("vg.m3u8?auth=" + Integer.toHexString("vod/V5016/vg".hashCode()));
        reports(Player.STATE_READY);
        // A guest gets the age overlay and the player is held paused.
        assertEquals(View.VISIBLE, screen.fl_19age_full.getVisibility());
        assertFalse(screen.playerView.getPlayer().getPlayWhenReady());
        AppRun.tap(screen.findViewById(R.id.certification_item));
        assertEquals(LoginActivity.class.getName(), AppRun.nextIntent(screen).getComponent().getClassName());

        AppRun.signIn("minor@example.com", "minor1234");
        open("V5016", PROGRAM_TYPE.VOD);
        playing("vg.m3u8?auth=" + Integer.toHexString("vod/V5016/vg".hashCode()));
        reports(Player.STATE_READY);
        assertEquals(View.VISIBLE, screen.fl_19age_full.getVisibility());
        // A minor's account sees the overlay without the certification button.
        assertEquals(View.GONE, screen.tv_19age_certification.getVisibility());

        // The minor is still signed in, so they are logged out before the adult signs in.
        LoginUser.getInstance().logOutUser();
        AppRun.signIn("adult@example.com", "adult1234");
        open("V5016", PROGRAM_TYPE.VOD);
        playing("vg.m3u8?auth=" + Integer.toHexString("vod/V5016/vg".hashCode()));
        reports(Player.STATE_READY);
        assertEquals(View.GONE, screen.fl_19age_full.getVisibility());
        // An adult TV account gets no overlay and playback runs.
        assertTrue(screen.playerView.getPlayer().getPlayWhenReady());
    }

    @Test
    public void theBookmarkNeedsATvAccountAndToggles() {
        open("C1002", PROGRAM_TYPE.CLIP);
        AppRun.waitFor(() -> screen.presenter.getContentDetail() != null);
        // A guest's bookmark tap is refused with a toast and a login dialog.
        AppRun.tap(screen.findViewById(R.id.tv_like));
        assertEquals(app.getString(R.string.need_tvchosun_user), ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.dialog().findViewById(R.id.bt_ok) != null);

        AppRun.signIn("adult@example.com", "adult1234");
        AppRun.tap(screen.findViewById(R.id.tv_like));
        // The bookmark icon is compared by the drawable resource it was created from; each tap
        // toggles it once the server has answered.
        AppRun.waitFor(() -> shadowOf(screen.iv_scrap.getDrawable()).getCreatedFromResId() == R.drawable.ic_bookmark_on);
        AppRun.tap(screen.findViewById(R.id.tv_like));
        AppRun.waitFor(() -> shadowOf(screen.iv_scrap.getDrawable()).getCreatedFromResId() == R.drawable.ic_bookmark);

        // a content already bookmarked opens with the bookmark on
        AppRun.tap(screen.findViewById(R.id.tv_like));
        AppRun.waitFor(() -> shadowOf(screen.iv_scrap.getDrawable()).getCreatedFromResId() == R.drawable.ic_bookmark_on);
        // The bookmark was left on, so reopening the same content loads it already on from the
        // server.
        open("C1002", PROGRAM_TYPE.CLIP);
        AppRun.waitFor(() -> shadowOf(screen.iv_scrap.getDrawable()).getCreatedFromResId() == R.drawable.ic_bookmark_on);
    }

    @Test
    public void playerControlsAndTheMobileDataSetting() {
        noAds();
        open("V3201", PROGRAM_TYPE.VOD);
        playing("/media/vod/V3201/vg.m3u8?auth=" + Integer.toHexString("vod/V3201/vg".hashCode()));
        reports(Player.STATE_READY);
        // Pause and play are checked through the player's playWhenReady flag.
        AppRun.tap(screen.findViewById(R.id.exo_pause));
        assertFalse(screen.playerView.getPlayer().getPlayWhenReady());
        AppRun.tap(screen.findViewById(R.id.exo_play));
        assertTrue(screen.playerView.getPlayer().getPlayWhenReady());
        AppRun.tap(screen.ivLockScreen);
        assertEquals("화면 잠금 모드가 설정 되었습니다.", ShadowToast.getTextOfLatestToast());
        AppRun.tap(screen.ivLockScreen);
        assertEquals("화면 잠금 모드가 해제 되었습니다.", ShadowToast.getTextOfLatestToast());
        // The orientation button asks for sensor landscape.
        AppRun.tap(screen.orient);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());

        // mobile data turned off in the settings, on a mobile network: nothing plays
        AppRun.mobileDataOff();
        // With mobile data off in the settings on a mobile network, the screen refuses to play.
        open("V3201", PROGRAM_TYPE.VOD);
        // The wait is on the screen's own flag since no URL gets prepared to wait on.
        AppRun.waitFor(() -> screen.isSetVideo());
        assertEquals("모바일 네트워크 연결시 동영상 시청이 제한됩니다. \n 설정 -> 모바일 네트워크 설정에서 변경 가능합니다.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(null, screen.playerView.getPlayer());
    }
}
