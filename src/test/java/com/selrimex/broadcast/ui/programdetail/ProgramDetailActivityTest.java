/*
 * Tests the program page in Robolectric: the header fields, the info dialog, the clip and VOD tabs
 * and the content-detail intents their rows send. Helpers wait on the screen's own fields (title
 * text, each tab's adapter list) rather than on time, and tapTab sends real touch events so the
 * tab strip's own gating decides whether the pager moves. An ended program with no VOD and the
 * empty and unknown ids are covered separately.
 */
package com.selrimex.broadcast.ui.programdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;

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
 * A program's page, opened with the intent a program list, the home feed or the TV guide
 * builds: the header, the info dialog, and the clip and VOD tabs leading on to content detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private ProgramDetailActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void open(String programId) {
        screen = Robolectric.buildActivity(ProgramDetailActivity.class,
                ProgramDetailActivity.intent(app, programId)).setup().get();
    }

    /**
     * contentEquals compares with the TextView's CharSequence directly; waitFor retries until the
     * header carries this title.
     */
    private void shown(String title) {
        AppRun.waitFor(() -> title.contentEquals(screen.tv_title.getText()));
    }

    private ProgramDetailFragment tab(int position) {
        // getItem gives the fragment at that pager position; 0 holds clips and 1 VODs.
        return (ProgramDetailFragment) screen.viewpagerAdapters.getItem(position);
    }

    /** The content ids a tab holds once its loading has stopped. */
    private List<String> ids(int position) {
        ProgramDetailFragment tab = tab(position);
        // Waits until the list is non-null; an empty list then yields an empty id list rather than
        // a wait.
        AppRun.waitFor(() -> tab.adapter != null && tab.adapter.contentDetailList != null);
        List<String> ids = new ArrayList<>();
        for (ContentDetail detail : tab.adapter.contentDetailList) {
            ids.add(detail.content_id);
        }
        return ids;
    }

    /** A finger's tap on a tab's title. */
    private void tapTab(int position) {
        // The tab strip is the tabs' first child, and its children are the tab views in order.
        View tab = ((ViewGroup) screen.tabs.getChildAt(0)).getChildAt(position);
        // A DOWN then an UP at (1, 1) with time 0 forms a tap, unlike performClick, so the touch
        // path runs as on a device.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        // Runs what the tap posted to the main looper before the pager position is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent opened() {
        Intent intent = AppRun.nextIntent(screen);
        // Fails unless the next started activity is content detail; the caller then checks its
        // extras.
        assertEquals(ContentDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void headerInfoAndTabsLeadToTheProgramsClipsAndVods() {
        open("P0001");
        shown("바다의 노래");
        assertEquals("드라마", screen.tv_type.getText().toString());
        assertEquals("방영", screen.tv_cate.getText().toString());
        assertEquals("토일 밤 9시 10분", screen.tv_date.getText().toString());
        assertEquals("작은 항구 마을 사람들의 이야기", screen.tv_subtitle.getText().toString());

        screen.iv_info.performClick();
        Dialog info = AppRun.dialog();
        assertEquals("극본 한바다\n연출 이물결", ((TextView) info.findViewById(R.id.tv_content)).getText().toString());
        info.findViewById(R.id.bt_ok).performClick();
        assertFalse(info.isShowing());

        // clips and VODs of the program, newest first
        assertEquals(Arrays.asList("C1001", "C1002", "C1003", "C1004"), ids(0));
        assertEquals(Arrays.asList("V1012", "V1011", "V1010"), ids(1));
        AppRun.click(tab(0).recyclerView, "폭풍 속 구조");
        Intent clip = opened();
        assertEquals("C1002", clip.getStringExtra(ContentDetailActivity.CONTENT_ID));
        assertEquals(PROGRAM_TYPE.CLIP, clip.getSerializableExtra(ContentDetailActivity.CONTENT_TYPE));
        // After a real tap on an open VOD tab the pager must move to page 1.
        tapTab(1);
        assertEquals(1, screen.viewpager.getCurrentItem());
        AppRun.click(tab(1).recyclerView, "바다의 노래 11회");
        Intent vod = opened();
        assertEquals("V1011", vod.getStringExtra(ContentDetailActivity.CONTENT_ID));
        assertEquals(PROGRAM_TYPE.VOD, vod.getSerializableExtra(ContentDetailActivity.CONTENT_TYPE));
    }

    @Test
    public void endedProgramWithoutVodKeepsTheSecondTabShut() {
        open("P0006");
        shown("주말 퀴즈 왕");
        assertEquals("종영", screen.tv_cate.getText().toString());
        assertEquals("", screen.tv_date.getText().toString());
        assertEquals(View.INVISIBLE, screen.iv_info.getVisibility());
        // With no VOD the second page is the none fragment, and a tap on its tab leaves the pager
        // on page 0.
        assertTrue(screen.viewpagerAdapters.getItem(1) instanceof ProgramDetailNoneFragment);
        tapTab(1);
        assertEquals(0, screen.viewpager.getCurrentItem());
    }

    @Test
    public void noIdClosesTheScreenAndAnUnknownProgramShowsTheError() {
        // An empty id shows a toast and finishes without a request.
        open("");
        assertEquals("잘못된 경로로 진입 하셨습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        open("P9999");
        // An unknown id reaches the server and ends with the error text shown and the loading view
        // gone.
        AppRun.waitFor(() -> "서버 연결에 실패하였습니다.".contentEquals(screen.error.getText()));
        assertEquals(View.GONE, screen.loading.getVisibility());
    }
}
