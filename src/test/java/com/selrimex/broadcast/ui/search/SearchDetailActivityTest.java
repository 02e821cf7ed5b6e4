/*
 * Opens SearchDetailActivity with the intent its own factory builds, using an ActivityController
 * so that a later intent can reach the same activity. titled waits until the header shows the
 * expected query, type and count and loading has stopped. ids scrolls to the end repeatedly so
 * further pages load, then reads the adapter's items. The tests cover a section, a tag that spans
 * pages, a tag replaced by newIntent, an empty result and a failed request.
 */
package com.selrimex.broadcast.ui.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.ui.detail.DetailItem;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailActivity;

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

/**
 * A search section's or a tag's results, opened with the intents the search screen ("more"),
 * content detail and theme tags build: the title with the count, paged results, the ways on.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDetailActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private ActivityController<SearchDetailActivity> controller;
    private SearchDetailActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void open(String query, String type) {
        // setup() runs the activity through create, start and resume; the controller is kept so
        // that newIntent can reach the same instance.
        controller = Robolectric.buildActivity(SearchDetailActivity.class, SearchDetailActivity.intent(app, query, type)).setup();
        screen = controller.get();
    }

    private void titled(String title) {
        // The title and the loading state are checked together, so the list is settled when the
        // wait ends.
        AppRun.waitFor(() -> title.contentEquals(screen.title.getText()) && screen.loading.getVisibility() == View.GONE);
    }

    /** The ids shown, after scrolling to the end until no page is left. */
    private List<String> ids() {
        // Each round scrolls to the last item so the next page can load, then waits for loading to
        // end. Four rounds cover the pages these lists need; a list needing more rounds would be
        // cut short.
        for (int i = 0; i < 4; i++) {
            screen.recyclerView.scrollToPosition(screen.contentAdapter.getItemCount() - 1);
            AppRun.waitFor(() -> screen.loading.getVisibility() == View.GONE);
        }
        List<String> ids = new ArrayList<>();
        for (DetailItem item : screen.contentAdapter.contentDetailList) {
            // Items are either ContentDetail or ProgramInfo; any other DetailItem would fail the
            // cast.
            ids.add(item instanceof ContentDetail ? ((ContentDetail) item).content_id : ((ProgramInfo) item).p_id);
        }
        return ids;
    }

    @Test
    public void aSectionsResultsLeadToTheirScreens() {
        open("바다", "clip");
        // The title combines the query, the type label and the count, here 4 clips.
        titled("바다 CLIP 4건");
        assertEquals(Arrays.asList("C1001", "C1002", "C1003", "C1004"), ids());
        // Scrolls back to the top so the clip's row is laid out again before it is clicked.
        screen.recyclerView.scrollToPosition(0);
        AppRun.waitFor(() -> AppRun.texts(screen.recyclerView).contains("폭풍 속 구조"));
        AppRun.click(screen.recyclerView, "폭풍 속 구조");
        Intent clip = AppRun.nextIntent(screen);
        assertEquals(ContentDetailActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("C1002", clip.getStringExtra(ContentDetailActivity.CONTENT_ID));
        assertEquals(PROGRAM_TYPE.CLIP, clip.getSerializableExtra(ContentDetailActivity.CONTENT_TYPE));

        // Opening again replaces both controller and screen with a new activity for a program
        // search.
        open("노래", "program");
        titled("노래 프로그램 2건");
        AppRun.waitFor(() -> AppRun.texts(screen.recyclerView).contains("노래하는 주방"));
        AppRun.click(screen.recyclerView, "노래하는 주방");
        assertEquals("P0009", AppRun.nextIntent(screen).getStringExtra(ProgramDetailActivity.PROGRAM_ID));
    }

    @Test
    public void aTagPagesThroughItsContentsAndANewTagStartsOver() {
        // For the TAG type the title puts "#" before the word, and the seven ids mix clips and
        // VODs across pages.
        open("주말", "TAG");
        titled("#주말 영상 7건");
        assertEquals(Arrays.asList("C1001", "C1002", "V1012", "C1003", "V1011", "C1004", "V1010"), ids());

        // The new tag arrives in the same activity, and its list must hold only the new tag's four
        // ids, none of the old seven.
        controller.newIntent(SearchDetailActivity.intent(app, "뉴스", "TAG"));
        titled("#뉴스 영상 4건");
        assertEquals(Arrays.asList("V3201", "C3001", "V3200", "C3002"), ids());
    }

    @Test
    public void noResultAndAFailedSearchSayWhy() {
        open("없는말", "VOD");
        titled("없는말 VOD 0건");
        // With zero results the empty view says there are no results; a failed request instead
        // shows load_fail in the same view.
        assertEquals("검색 결과가 없습니다.", screen.empty.getText().toString());

        // A null answer on the VOD search route makes the next opening fail.
        server.route("/app17/get.search.VOD.cstv", q -> null);
        open("바다", "VOD");
        AppRun.waitFor(() -> screen.empty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(com.selrimex.broadcast.R.string.load_fail), screen.empty.getText().toString());
    }
}
