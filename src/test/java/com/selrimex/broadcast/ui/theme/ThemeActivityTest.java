/*
 * Opens ThemeActivity with the intent the home feed's theme row builds, using the feed theme
 * parsed from the stub's data. ids waits for the content adapter, then scrolls to the end
 * repeatedly so that every page loads, and reads the content ids. One test checks the title, the
 * tags and the pages of contents, then the intents for a tag and a VOD, then switching to another
 * theme within the same screen. The other test checks an intent without a theme and a theme the
 * server does not know.
 */
package com.selrimex.broadcast.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ThemeInfo;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;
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
import org.robolectric.shadows.ShadowToast;

/**
 * A theme, opened with the intent the home feed's theme row builds: its title and tags, its
 * contents page by page, and the other themes to switch to.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private ThemeActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The home feed's theme, as the app reads it from the feed. */
    private ThemeInfo feedTheme(int index) {
        // Gson reads the theme from the stub feed's JSON into ThemeInfo, so the intent carries
        // what the feed row would pass.
        return new Gson().fromJson(server.data().getAsJsonObject("index").getAsJsonArray("theme").get(index), ThemeInfo.class);
    }

    private void open(Intent intent) {
        // Each open builds a new activity and replaces screen.
        screen = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
    }

    /** The content ids shown, after scrolling to the end until no page is left. */
    private List<String> ids() {
        // The adapter is created once the first page arrives, so it must exist before the scroll
        // rounds start.
        AppRun.waitFor(() -> screen.themeContentAdapter != null && screen.loadingView.getVisibility() == View.GONE);
        // Four rounds of scrolling to the last item let later pages load; this theme ends with
        // eight ids.
        for (int i = 0; i < 4; i++) {
            screen.contentRecyclerView.scrollToPosition(screen.themeContentAdapter.getItemCount() - 1);
            AppRun.waitFor(() -> screen.loadingView.getVisibility() == View.GONE);
        }
        List<String> ids = new ArrayList<>();
        for (ContentDetail detail : screen.themeContentAdapter.list) {
            ids.add(detail.content_id);
        }
        return ids;
    }

    @Test
    public void aThemesContentsTagsAndOtherThemesLeadOn() {
        open(ThemeActivity.intent(app, feedTheme(0)));
        assertEquals("주말 밤 드라마", screen.tvTitle.getText().toString());
        // Each tag is shown with a leading "#" and read one per line.
        assertEquals("#드라마\n#주말\n", AppRun.texts(screen.tagRecyclerView));
        assertEquals(Arrays.asList("C1001", "C1002", "V1012", "C1003", "V1011", "C1004", "V1010", "V5016"), ids());

        // A tag opens the search detail screen as a TAG search for the word without its "#".
        AppRun.click(screen.tagRecyclerView, "#주말");
        Intent tag = AppRun.nextIntent(screen);
        assertEquals(SearchDetailActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("주말", tag.getStringExtra(SearchDetailActivity.INTENT_QUERY));
        assertEquals("TAG", tag.getStringExtra(SearchDetailActivity.INTENT_TYPE));

        // Scrolls back to the top so the VOD's row is laid out before it is clicked.
        screen.contentRecyclerView.scrollToPosition(0);
        AppRun.waitFor(() -> AppRun.texts(screen.contentRecyclerView).contains("폭풍이 지나간 뒤"));
        AppRun.click(screen.contentRecyclerView, "폭풍이 지나간 뒤");
        Intent vod = AppRun.nextIntent(screen);
        assertEquals("V1012", vod.getStringExtra(ContentDetailActivity.CONTENT_ID));
        assertEquals(PROGRAM_TYPE.VOD, vod.getSerializableExtra(ContentDetailActivity.CONTENT_TYPE));

        // the other themes: choosing one shows its own contents
        screen.tv_other_theme.performClick();
        // The other-themes list appears in screen.recyclerView once tv_other_theme is clicked.
        AppRun.waitFor(() -> AppRun.texts(screen.recyclerView).contains("한 주의 뉴스"));
        AppRun.click(screen.recyclerView, "한 주의 뉴스");
        // Choosing a theme hides the chooser frame and reloads title and contents in the same
        // activity; the new theme has four ids.
        assertEquals(View.GONE, screen.frame.getVisibility());
        assertEquals("한 주의 뉴스", screen.tvTitle.getText().toString());
        assertEquals(Arrays.asList("V3201", "C3001", "V3200", "C3002"), ids());
    }

    @Test
    public void noThemeClosesTheScreenAndAnUnknownOneShowsTheError() {
        // Without a theme the screen shows a toast and finishes at once.
        open(new Intent(app, ThemeActivity.class));
        assertEquals("잘못된 접근 입니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        ThemeInfo gone = feedTheme(1);
        // A theme id the stub does not serve makes the load fail, so tv_error shows load_fail.
        gone.t_id = "T99";
        open(ThemeActivity.intent(app, gone));
        AppRun.waitFor(() -> screen.tv_error.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.load_fail), screen.tv_error.getText().toString());
    }
}
