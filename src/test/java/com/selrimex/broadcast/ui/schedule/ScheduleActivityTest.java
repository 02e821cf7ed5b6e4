/*
 * Drives ScheduleActivity under Robolectric against the stub server that AppRun.StandIn supplies.
 * setUp wraps each channel's guide route with a recorder, so the tests can check which channel and
 * date each request named and that a channel-day pair seen before is not requested again. open
 * starts the activity. programs, shows and row then read the adapter and the laid-out rows,
 * waiting for the asynchronous guide to settle. The tests change day and tab, click rows and
 * buttons, and check the resulting intents, dialogs, toasts and error view; the test that fixes
 * Joda's clock resets it in finally.
 */
package com.selrimex.broadcast.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.vo.Schedule;
import com.selrimex.broadcast.stub.BroadcastServer;
import com.selrimex.broadcast.ui.onair.OnAirActivity;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The TV guide, opened as the floating menu and the drawer open it: three channels, a week
 * of days in Korean time, each channel and day fetched once, and the ways on from a program.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    /**
     * The index in this array is the channel number the recorder puts before each request, so tab
     * 0 goes with the first path and tab 2 with the third.
     */
    private static final String[] GUIDES = {
            "/app17/onair/tv.guide.cstv", "/app17/onair/tv2/tv.guide.cstv", "/app17/onair/tv3/tv.guide.cstv"};

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private ScheduleActivity screen;
    /** Each guide request: the channel's number, then the date it asks for. */
    private final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        for (int channel = 0; channel < GUIDES.length; channel++) {
            String number = String.valueOf(channel);
            BroadcastServer.Handler[] guide = new BroadcastServer.Handler[1];
            guide[0] = server.route(GUIDES[channel], q -> {
                // Each entry is the channel digit followed by the requested tv_time, for example
                // "1" followed by a yyyyMMdd date for the second channel.
                asked.add(number + q.get("tv_time"));
                return guide[0].handle(q);
            });
        }
    }

    private void open() throws Exception {
        screen = (ScheduleActivity) AppRun.start(new Intent(app, ScheduleActivity.class));
    }

    private static DateTime today() {
        // UTC+9, so expected dates are built in the same zone the guide's dates are compared in,
        // whatever zone the machine running the tests uses.
        return DateTime.now(DateTimeZone.forOffsetHours(9));
    }

    /** The programs the guide holds once it shows a list, as "title (episode회)". */
    private List<String> programs() {
        // Both conditions are needed: the list can become visible before the adapter is set, and
        // the data arrives asynchronously.
        AppRun.waitFor(() -> screen.recyclerView.getVisibility() == View.VISIBLE && screen.scheduleAdapter != null);
        List<String> titles = new ArrayList<>();
        for (Schedule schedule : screen.scheduleAdapter.data) {
            // A negative contentnumber means no episode, so only the title is used; contentnumber
            // 8 gives "title (8회)".
            titles.add(schedule.p_title + (schedule.contentnumber >= 0 ? " (" + schedule.contentnumber + "회)" : ""));
        }
        return titles;
    }

    /** Waits until the guide holds the program. */
    private void shows(String program) {
        AppRun.waitFor(() -> programs().contains(program));
    }

    /** The program's row, scrolled into view. */
    private View row(String program) {
        shows(program);
        // Scrolling to the adapter index makes the row get laid out; the wait that follows ensures
        // its text is among the children before they are searched.
        screen.recyclerView.scrollToPosition(programs().indexOf(program));
        AppRun.waitFor(() -> AppRun.texts(screen.recyclerView).contains(program));
        for (int i = 0; i < screen.recyclerView.getChildCount(); i++) {
            View row = screen.recyclerView.getChildAt(i);
            if (program.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) {
                return row;
            }
        }
        // Reached when the text is visible but no child's tv_title matches it exactly, for example
        // when the text belongs to another view.
        throw new AssertionError(program);
    }

    @Test
    public void daysAndChannelsShowTheirProgramsOnceFetchedAndLeadOn() throws Exception {
        open();
        shows("동네 한 바퀴 식당 (8회)");
        // The very first request is channel 0 for today's date.
        assertEquals("0" + today().toString("yyyyMMdd"), asked.get(0));

        // the neighbouring day in the picker
        int next = screen.todayIndex < 6 ? screen.todayIndex + 1 : screen.todayIndex - 1;
        // The neighbour is the next day unless today sits at the last of the seven picker
        // positions. With todayIndex 6, next is 5 and day is today minus one day.
        DateTime day = today().plusDays(next - screen.todayIndex);
        RecyclerView.ViewHolder picker = screen.rv.findViewHolderForAdapterPosition(next);
        assertEquals(day.toString("yyyy.MM.dd(E)"), ((TextView) picker.itemView.findViewById(R.id.picker_item)).getText().toString());
        picker.itemView.performClick();
        // Joda numbers Monday as 1 and Sunday as 7, so 6 and 7 are the weekend; the stub's guide
        // gives weekend and weekday days different programs.
        boolean weekend = day.getDayOfWeek() >= 6;
        shows(weekend ? "바다의 노래 (13회)" : "한밤의 법정 (5회)");
        assertFalse(programs().contains(weekend ? "한밤의 법정 (5회)" : "바다의 노래 (13회)"));
        // The newest request is channel 0 for the picked day, which shows that picking a day
        // triggers a fetch.
        assertEquals("0" + day.toString("yyyyMMdd"), asked.get(asked.size() - 1));

        // the second channel on the same day, then the first again from memory
        screen.channel_tabs.getTabAt(1).select();
        shows("노래하는 주방 (21회)");
        assertEquals("1" + day.toString("yyyyMMdd"), asked.get(asked.size() - 1));
        int requests = asked.size();
        screen.channel_tabs.getTabAt(0).select();
        shows("동네 한 바퀴 식당 (8회)");
        assertEquals(requests, asked.size());

        // The go button opens the program's detail with the stub's program id.
        row("동네 한 바퀴 식당 (8회)").findViewById(R.id.tv_pro_go).performClick();
        Intent program = AppRun.nextIntent(screen);
        assertEquals(ProgramDetailActivity.class.getName(), program.getComponent().getClassName());
        assertEquals("P0002", program.getStringExtra(ProgramDetailActivity.PROGRAM_ID));

        ((ActionMenuView) screen.findViewById(R.id.amvMenu)).getMenu().performIdentifierAction(R.id.menu_onair, 0);
        // The on-air menu item is triggered through the action menu view, as a tap would trigger
        // it.
        assertEquals(OnAirActivity.class.getName(), AppRun.nextIntent(screen).getComponent().getClassName());
    }

    @Test
    public void onAMondayTheGuideStillAsksForToday() throws Exception {
        // Monday of the current week at noon becomes Joda's fixed current time, so both today()
        // and the app see a Monday.
        DateTime monday = today().withDayOfWeek(1).withHourOfDay(12);
        DateTimeUtils.setCurrentMillisFixed(monday.getMillis());
        try {
            open();
            // Waits for any request rather than for a list, since only the requested date is
            // checked here.
            AppRun.waitFor(() -> !asked.isEmpty());
            assertEquals("0" + monday.toString("yyyyMMdd"), asked.get(0));
        } finally {
            // Restores the system clock so later tests are not pinned to the Monday.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void rowsOpenTheirInfoAndANewsProgramGoesToTheNewsAppOrItsStorePage() throws Exception {
        open();
        View row = row("동네 한 바퀴 식당 (8회)");
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_expand).getVisibility());
        assertEquals("동네 식당을 찾아가는 여행", ((TextView) row.findViewById(R.id.tv_pro_desc)).getText().toString());
        row.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.tv_expand).getVisibility());

        // A row without program info answers a click with a toast, and its go button is INVISIBLE,
        // which keeps its space in the layout.
        row("새벽 재방송").performClick();
        assertEquals("방송정보가 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, row("새벽 재방송").findViewById(R.id.tv_pro_go).getVisibility());

        // the third channel carries the news app's program all day
        screen.channel_tabs.getTabAt(2).select();
        row("오늘의 시선 (201회)").findViewById(R.id.tv_pro_go).performClick();
        // For this program the go button first asks for confirmation in a dialog; OK then starts
        // the deep link.
        Dialog dialog = AppRun.dialog();
        dialog.findViewById(R.id.bt_ok).performClick();
        assertEquals(Uri.parse("newsdeeplink://tvchosunnews?type=SCHEDULE&p_id=P0003"), AppRun.nextIntent(screen).getData());

        // without the news app, its store page
        shadowOf(app).checkActivities(true);
        // With activity checks on, only this store intent can be resolved, so starting the deep
        // link fails and the page for the news app's package is expected to open instead.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selrimex.tvcm"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new android.content.pm.ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        row("오늘의 시선 (201회)").findViewById(R.id.tv_pro_go).performClick();
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        assertEquals(store.getData(), AppRun.nextIntent(screen).getData());
    }

    @Test
    public void aFailedGuideShowsTheErrorAndIsAskedAgain() throws Exception {
        // The null-answering handler replaces channel 1's guide, and the recorder from setUp that
        // it displaces is kept so it can be put back.
        BroadcastServer.Handler guide = server.route(GUIDES[1], q -> null);
        open();
        shows("동네 한 바퀴 식당 (8회)");
        screen.channel_tabs.getTabAt(1).select();
        // A failed guide shows the error view and hides the list.
        AppRun.waitFor(() -> screen.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.recyclerView.getVisibility());

        // With the recorder back, moving to tab 0 and returning to tab 1 fetches channel 1 again,
        // which shows that the failure was not stored as a result.
        server.route(GUIDES[1], guide);
        screen.channel_tabs.getTabAt(0).select();
        shows("동네 한 바퀴 식당 (8회)");
        screen.channel_tabs.getTabAt(1).select();
        shows("노래하는 주방 (21회)");
        assertTrue(screen.errorView.getVisibility() != View.VISIBLE);
    }
}
