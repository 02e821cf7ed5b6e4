/*
 * Tests the category program list in Robolectric, opening it with the list of categories the
 * drawer builds and a position within it. Expected titles come from the server's raw data,
 * filtered by category and air status, so the tests follow that data. The controller is kept so a
 * second category can be delivered with newIntent to the same activity; further tests grow the
 * data to force paging and route failing or empty pages.
 */
package com.selrimex.broadcast.ui.programlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.data.remote.vo.Categories;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.selrimex.broadcast.stub.BroadcastServer;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailActivity;

import java.util.ArrayList;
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
 * Programs by category, opened with the intent the drawer builds: the server's categories
 * with the notice entry appended, and the chosen position.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramListActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private ActivityController<ProgramListActivity> controller;
    private ProgramListActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The drawer's list: the server's categories, then the notice page's entry (c_id "0"). */
    private ArrayList<Categories> categories() {
        // Builds Categories from the data's categories array in its order, then appends the notice
        // entry last.
        ArrayList<Categories> list = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("categories")) {
            Categories category = new Categories();
            category.c_id = e.getAsJsonObject().get("c_id").getAsString();
            category.c_title = e.getAsJsonObject().get("c_title").getAsString();
            list.add(category);
        }
        Categories notice = new Categories();
        notice.c_id = "0";
        notice.c_title = "공지사항";
        list.add(notice);
        return list;
    }

    private void open(String title) {
        open(categories(), title);
    }

    private void open(ArrayList<Categories> categories, String title) {
        // Linear search for the title; a title not in the list runs past the end and throws
        // IndexOutOfBoundsException.
        int position = 0;
        while (!categories.get(position).c_title.equals(title)) {
            position++;
        }
        // The controller is kept for newIntent; screen is the same activity afterwards.
        controller = Robolectric.buildActivity(ProgramListActivity.class,
                ProgramListActivity.intent(app, categories, position)).setup();
        screen = controller.get();
    }

    private ProgramListFragment tab(int position) {
        return (ProgramListFragment) screen.adapters.getItem(position);
    }

    /** The titles a tab holds once its loading has stopped. */
    private List<String> titles(int position) {
        ProgramListFragment tab = tab(position);
        // Waits for the loading view to go; a null programInfos is read as no titles.
        AppRun.waitFor(() -> tab.loading != null && tab.loading.getVisibility() == View.GONE);
        List<String> titles = new ArrayList<>();
        if (tab.adapter.programInfos != null) {
            for (ProgramInfo info : tab.adapter.programInfos) {
                titles.add(info.p_title);
            }
        }
        return titles;
    }

    /** The data's programs of one category and air status ("Y" airing, "N" ended), in order. */
    private List<String> programs(String category, String broadcast) {
        List<String> titles = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("programs")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("category").getAsString().equals(category) && p.get("broadcast").getAsString().equals(broadcast)) {
                titles.add(p.get("p_title").getAsString());
            }
        }
        return titles;
    }

    @Test
    public void categoryTabsThePanelAndAProgramOpenTheirScreens() throws Exception {
        open("예능");
        assertEquals("예능", screen.tv_toolbar_title.getText().toString());
        assertEquals(programs("예능", "Y"), titles(0));
        assertEquals(programs("예능", "N"), titles(1));

        // the title opens the panel of categories, without the notice entry
        screen.tv_toolbar_title.performClick();
        AppRun.waitFor(() -> screen.rvInner.getVisibility() == View.VISIBLE);
        // The panel lists only the server's categories; the notice entry stays out.
        assertFalse(AppRun.texts(screen.rvInner).contains("공지사항"));
        AppRun.click(screen.rvInner, "드라마");
        Intent other = AppRun.nextIntent(screen);
        // 드라마 is at position 0 because the panel's list starts with the server's first category.
        assertEquals(0, other.getIntExtra(ProgramListActivity.CATEGORY_POSITION, -1));
        // Delivers the new position to the running activity instead of building another one.
        controller.newIntent(other);
        assertEquals("드라마", screen.tv_toolbar_title.getText().toString());
        assertEquals(programs("드라마", "Y"), titles(0));
        assertEquals(programs("드라마", "N"), titles(1));

        String first = programs("드라마", "Y").get(0);
        AppRun.waitFor(() -> AppRun.texts(tab(0).recyclerView).contains(first));
        AppRun.click(tab(0).recyclerView, first);
        Intent detail = AppRun.nextIntent(screen);
        assertEquals(ProgramDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P0001", detail.getStringExtra(ProgramDetailActivity.PROGRAM_ID));
    }

    @Test
    public void theNoticeEntryAheadOfTheChosenCategoryDoesNotShiftIt() {
        ArrayList<Categories> categories = categories();
        // The notice entry moves to the front, so 드라마 sits at position 1 and must still be the
        // category shown.
        categories.add(0, categories.remove(categories.size() - 1));
        open(categories, "드라마");
        assertEquals("드라마", screen.tv_toolbar_title.getText().toString());
        assertEquals(programs("드라마", "Y"), titles(0));
    }

    @Test
    public void pagesFollowTheServersPageUntilAnEmptyOne() {
        // more airing dramas than one page holds
        JsonArray data = server.data().getAsJsonArray("programs");
        // Eight copies of the data's first program with new ids and titles; they count toward
        // airing dramas only because that entry is one.
        for (int i = 1; i <= 8; i++) {
            JsonObject p = data.get(0).getAsJsonObject().deepCopy();
            p.addProperty("p_id", "D" + i);
            p.addProperty("p_title", "드라마 " + i);
            data.add(p);
        }
        open("드라마");
        List<String> expected = programs("드라마", "Y");
        ProgramListFragment tab = tab(0);
        // Each pass waits for the current page, then scrolls to the last row so the next page is
        // asked for; five passes reach past the end.
        for (int i = 0; i < 5; i++) {
            AppRun.waitFor(() -> tab.loading.getVisibility() == View.GONE);
            tab.recyclerView.scrollToPosition(tab.adapter.getItemCount() - 1);
        }
        assertEquals(expected, titles(0));
        // isLast turns true after the server returns an empty page, ending the paging.
        assertTrue(tab.isLast);
    }

    @Test
    public void aFailedPageIsAskedAgainAndAnEmptyTabShowsTheEmptyView() {
        String path = "/app17/get.prg.list.cstv";
        // A null answer makes every list request fail; the old handler is kept for restoring.
        BroadcastServer.Handler list = server.route(path, q -> null);
        open("시사");
        ProgramListFragment airing = tab(0);
        assertEquals(new ArrayList<String>(), titles(0));
        assertEquals(new ArrayList<String>(), titles(1));

        // Both tabs are asked again by hand once the real handler is back.
        server.route(path, list);
        airing.getProgramList();
        tab(1).getProgramList();
        assertEquals(programs("시사", "Y"), titles(0));
        assertEquals(View.GONE, airing.empty.getVisibility());

        // no ended 시사 program: the first page is empty
        assertEquals(new ArrayList<String>(), titles(1));
        assertEquals(View.VISIBLE, tab(1).empty.getVisibility());
        assertEquals(View.GONE, tab(1).recyclerView.getVisibility());
    }
}
