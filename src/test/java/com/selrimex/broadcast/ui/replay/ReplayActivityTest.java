/*
 * Tests the replay screen in Robolectric, started in setUp through AppRun.start so each test
 * begins on the recent-VOD tab. The recent tab pages the newest VODs of all programs and its rows
 * open content detail; the ended tab lists programs of every category and opens program detail.
 * The pass button opens a login dialog for a guest and the purchase screen once signed in.
 */
package com.selrimex.broadcast.ui.replay;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;
import com.selrimex.broadcast.ui.login.LoginActivity;
import com.selrimex.broadcast.ui.mypage.TermBuyActivity;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailActivity;
import com.selrimex.broadcast.ui.programlist.ProgramListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The replay screen, opened as the drawer's VOD tab opens it: the latest VODs page by page,
 * the airing and ended programs of every category, and the pass purchase button.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private ReplayActivity screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test starts signed out on the screen's first tab.
        screen = (ReplayActivity) AppRun.start(new Intent(app, ReplayActivity.class));
    }

    private List<String> recent() {
        RecentVODFragment tab = (RecentVODFragment) screen.viewpagerAdapters.getItem(0);
        // Waits until the load finished with at least one row, so an empty first page never
        // returns.
        AppRun.waitFor(() -> tab.loading.getVisibility() == View.GONE && tab.adapter.getItemCount() > 0);
        List<String> ids = new ArrayList<>();
        for (ContentDetail detail : tab.adapter.contentDetailList) {
            ids.add(detail.content_id);
        }
        return ids;
    }

    private ProgramListFragment programs(int position) {
        ProgramListFragment tab = (ProgramListFragment) screen.viewpagerAdapters.getItem(position);
        // Waits only for the tab's adapter to hold rows; the caller waits for specific titles.
        AppRun.waitFor(() -> tab.recyclerView.getAdapter().getItemCount() > 0);
        return tab;
    }

    @Test
    public void latestVodsAndAllProgramsLeadToTheirScreens() {
        // every program's VODs, newest first, a page at a time
        assertEquals(Arrays.asList("V3201", "V3200", "V1012", "V1011", "V2007", "V1010"), recent());
        RecentVODFragment latest = (RecentVODFragment) screen.viewpagerAdapters.getItem(0);
        // Scrolling to the last row, position 5, asks for the next page, which adds two VODs for
        // eight in all.
        latest.recyclerView.scrollToPosition(5);
        AppRun.waitFor(() -> latest.adapter.getItemCount() == 8);
        assertEquals(Arrays.asList("V3201", "V3200", "V1012", "V1011", "V2007", "V1010", "V2006", "V5016"), recent());
        // Back to the top so the first row is bound again before it is clicked by its title.
        latest.recyclerView.scrollToPosition(0);
        AppRun.waitFor(() -> AppRun.texts(latest.recyclerView).contains("오늘의 시선 201회"));
        AppRun.click(latest.recyclerView, "오늘의 시선 201회");
        Intent vod = AppRun.nextIntent(screen);
        assertEquals(ContentDetailActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("V3201", vod.getStringExtra(ContentDetailActivity.CONTENT_ID));
        assertEquals(PROGRAM_TYPE.VOD, vod.getSerializableExtra(ContentDetailActivity.CONTENT_TYPE));

        // the ended programs of all categories
        screen.viewpager.setCurrentItem(2);
        ProgramListFragment ended = programs(2);
        AppRun.waitFor(() -> AppRun.texts(ended.recyclerView).contains("주말 퀴즈 왕"));
        assertEquals(2, ended.recyclerView.getAdapter().getItemCount());
        AppRun.click(ended.recyclerView, "주말 퀴즈 왕");
        Intent program = AppRun.nextIntent(screen);
        assertEquals(ProgramDetailActivity.class.getName(), program.getComponent().getClassName());
        assertEquals("P0006", program.getStringExtra(ProgramDetailActivity.PROGRAM_ID));
    }

    @Test
    public void passPurchaseAsksLoggedOutUsersToLogIn() {
        // Signed out, the button opens a dialog whose OK leads to login.
        screen.findViewById(R.id.btn_buy_all).performClick();
        Dialog login = AppRun.dialog();
        login.findViewById(R.id.bt_ok).performClick();
        assertEquals(LoginActivity.class.getName(), AppRun.nextIntent(screen).getComponent().getClassName());

        AppRun.signIn("adult@example.com", "adult1234");
        // Signed in, the same button goes straight to the purchase screen.
        screen.findViewById(R.id.btn_buy_all).performClick();
        assertEquals(TermBuyActivity.class.getName(), AppRun.nextIntent(screen).getComponent().getClassName());
    }
}
