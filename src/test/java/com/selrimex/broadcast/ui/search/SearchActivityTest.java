/*
 * Starts SearchActivity on a tall h2400dp screen so that all rows lay out. A word is submitted
 * through its SearchView, and the result list's text is read once the loading view is gone. The
 * tests check each section's header, rows and "more" link, the screen and extras opened from a
 * program, a clip, a VOD and "more", and that a failed search shows only the empty view.
 */
package com.selrimex.broadcast.ui.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Search, opened as the home screen's toolbar opens it: a submitted word's programs, clips
 * and VODs, each leading on, and "more" for a section with more than three.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class SearchActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private SearchActivity screen;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        screen = (SearchActivity) AppRun.start(intent);
    }

    private String search(String word) {
        // Passing true submits the query, which fires the submit listener that starts the request.
        screen.mSearchView.setQuery(word, true);
        AppRun.waitFor(() -> screen.loading.getVisibility() == View.GONE);
        // The texts of the laid-out rows, one per line, as the expected string in the first test
        // shows.
        return AppRun.texts(screen.resultRecyclerView);
    }

    private Intent opened(Class<?> screenClass) {
        // Takes the next activity start the screen recorded, so each click must be followed by
        // exactly one call here.
        Intent intent = AppRun.nextIntent(screen);
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aWordShowsItsSectionsAndEachLeadsOn() {
        String shown = search("바다");
        // The substring ends just after the VOD header: "VOD 3건" is six characters, so indexOf
        // plus 7 also keeps its trailing newline. The clip section reports 4 results but lists
        // three, followed by its "more" link.
        assertEquals("프로그램 1건\n바다의 노래\n토일 밤 9시 10분\n작은 항구 마을 사람들의 이야기\n"
                + "방송 클립 4건\n전체보기\n드라마\n예고편\n13회 예고\n바다의 노래 13회\n"
                + "드라마\n명장면\n폭풍 속 구조\n바다의 노래 12회\n드라마\n명장면\n등대지기의 고백\n바다의 노래 11회\n"
                + "VOD 3건\n", shown.substring(0, shown.indexOf("VOD 3건") + 7));

        AppRun.click(screen.resultRecyclerView, "바다의 노래");
        assertEquals("P0001", opened(ProgramDetailActivity.class).getStringExtra(ProgramDetailActivity.PROGRAM_ID));
        AppRun.click(screen.resultRecyclerView, "폭풍 속 구조");
        Intent clip = opened(ContentDetailActivity.class);
        assertEquals("C1002", clip.getStringExtra(ContentDetailActivity.CONTENT_ID));
        assertEquals(PROGRAM_TYPE.CLIP, clip.getSerializableExtra(ContentDetailActivity.CONTENT_TYPE));
        // A VOD is opened by clicking its description text, not its title.
        AppRun.click(screen.resultRecyclerView, "등대지기가 남긴 편지가 발견된다");
        Intent vod = opened(ContentDetailActivity.class);
        assertEquals("V1011", vod.getStringExtra(ContentDetailActivity.CONTENT_ID));
        assertEquals(PROGRAM_TYPE.VOD, vod.getSerializableExtra(ContentDetailActivity.CONTENT_TYPE));

        // This "more" link belongs to the clip section, so the type extra is "clip".
        AppRun.click(screen.resultRecyclerView, "전체보기");
        Intent more = opened(SearchDetailActivity.class);
        assertEquals("바다", more.getStringExtra(SearchDetailActivity.INTENT_QUERY));
        assertEquals("clip", more.getStringExtra(SearchDetailActivity.INTENT_TYPE));
    }

    @Test
    public void aFailedSearchShowsTheEmptyView() {
        // A null answer makes the search request fail.
        server.route("/app17/get.search.word.cstv", q -> null);
        search("바다");
        assertEquals(View.VISIBLE, screen.empty.getVisibility());
        assertEquals(View.GONE, screen.resultRecyclerView.getVisibility());
    }
}
