/*
 * Drives the re-reply thread end to end through Robolectric. Each test opens the reply list of one
 * content, taps its first row, and starts the thread from a parcelled copy of the intent that the
 * list started for result. The helpers read rows of the thread's RecyclerView by adapter position:
 * position 0 is the origin reply as header, and newer re-replies sit above older ones below it.
 * Server state lives in the rule's JSON data, which tests seed before opening screens and inspect
 * after each action. openFirstThread must run before any helper that reads screen, and handBack
 * only after the thread has set its result.
 */
package com.selrimex.broadcast.ui.detail.reply.rereply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.vo.ContentReply;
import com.selrimex.broadcast.ui.detail.reply.ReplyActivity;
import com.selrimex.broadcast.ui.detail.reply.ReplyActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A reply's thread, opened for a result by a tap on a row of the reply list: the origin reply
 * as its header, its re-replies, writing, reporting and deleting, and what it hands back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ReReplyActivityTest {

    /**
     * Holds the server's JSON data for one test, since JUnit builds the class anew for each
     * method; rows that are written, reported or deleted through the screens land here, so
     * assertions read it directly.
     */
    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    /**
     * The reply list that started the thread, kept so handBack can deliver the thread's result to
     * it.
     */
    private ReplyActivity replies;
    /**
     * The exact intent the list started for result; receiveResult matches on this object to find
     * request code 100, so the parcelled copy would not match.
     */
    private Intent opened;
    private ReReplyActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The reply list of C1003, and the thread of its first row as the row's tap opens it. */
    private void openFirstThread(int replyCount) throws Exception {
        // replyCount is the size the list must reach before the tap: 8 by default, or 9 once a
        // test seeds an extra reply. This keeps the tap from landing on a half-loaded list.
        replies = (ReplyActivity) AppRun.start(ReplyActivity.intent(app, "C1003", "BC1003"));
        RecyclerView list = replies.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == replyCount);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(replies).getNextStartedActivityForResult();
        // The row's tap must start the thread for result under request code 100, the code
        // handBack's result is routed under.
        assertEquals(100, request.requestCode);
        opened = request.intent;
        // the system hands the thread its own copy of the row's reply, through a parcel
        Parcel parcel = Parcel.obtain();
        opened.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The unparcelled extras need a class loader that knows ContentReply; without it, the
        // thread could not read the reply back out of them.
        delivered.setExtrasClassLoader(ContentReply.class.getClassLoader());
        parcel.recycle();
        screen = (ReReplyActivity) AppRun.start(delivered);
    }

    private View row(RecyclerView list, int position) {
        // Holders exist only for laid-out rows, which the tall h2400dp configuration keeps on
        // screen for positions up to 4 without scrolling.
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(screen.recyclerView, position).findViewById(id)).getText().toString();
    }

    private int rows() {
        // Zero while the adapter is still unset, so waitFor can poll this before the first load
        // finishes.
        return screen.adapter == null ? 0 : screen.adapter.getItemCount();
    }

    private void write(String text) {
        screen.etReply.setText(text);
        AppRun.tap(screen.tvSubmit);
    }

    /** Hands the thread's result to the reply list, as the system does when the thread closes. */
    private void handBack() {
        // Passes the thread's own result code and intent, so whatever the thread set on close or
        // finish reaches the list unchanged.
        shadowOf(replies).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void aThreadIsReadAnsweredReportedAndHandsItsCountsBack() throws Exception {
        AppRun.signIn("adult@example.com", "adult1234");
        // The origin is reply 8 of C1003 with two re-replies, so the thread shows 3 rows: the
        // header plus two.
        openFirstThread(8);
        AppRun.waitFor(() -> rows() == 3);
        assertEquals("오늘 회차 최고의 장면", text(0, R.id.tv_contents));
        assertEquals("답글 2", text(0, R.id.tv_re_reply));
        assertEquals("명장면 인정", text(1, R.id.tv_contents));
        assertEquals("저도 그렇게 생각해요", text(2, R.id.tv_contents));

        // Liking the header must update its like count in place to 2, the count later returned
        // with the origin.
        row(screen.recyclerView, 0).findViewById(R.id.tv_like).performClick();
        AppRun.waitFor(() -> "2".equals(text(0, R.id.tv_like)));
        write("첫 답글");
        // Each write adds a row and raises the header's re-reply count: 3 rows become 4, and 답글 2
        // becomes 답글 3.
        AppRun.waitFor(() -> rows() == 4 && "답글 3".equals(text(0, R.id.tv_re_reply)));
        write("둘째 답글");
        // The newest re-reply sits right below the header at position 1. This pushes the first
        // write to position 2 and the two older ones to 3 and 4.
        AppRun.waitFor(() -> rows() == 5 && "둘째 답글".equals(text(1, R.id.tv_contents)));
        assertEquals("김성인", text(1, R.id.tv_nick));
        // The server gave the two writes ids 11 and 12 in order. Id 12 is linked to origin 8
        // through comm_id and carries the signed-in email.
        JsonObject written = ReplyActivityTest.stored(server, "rereplies", 12);
        assertEquals(8, written.get("comm_id").getAsInt());
        assertEquals("adult@example.com", written.get("user_id").getAsString());

        // someone else's re-reply is reported; the own first one is deleted
        row(screen.recyclerView, 4).findViewById(R.id.tv_report).performClick();
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        // A reported row keeps its space but hides its report button (INVISIBLE), while the user's
        // own rows have none at all (GONE).
        AppRun.waitFor(() -> row(screen.recyclerView, 4).findViewById(R.id.tv_report).getVisibility() == View.INVISIBLE);
        JsonObject report = server.data().getAsJsonArray("reply_reports").get(0).getAsJsonObject();
        assertEquals("rereplies", report.get("list").getAsString());
        assertEquals("9", report.get("id").getAsString());
        // The report names the list and the row's id as strings; row 4 is re-reply 9, and
        // confirming the dialog as is sends reason_type 1.
        assertEquals("1", report.get("reason_type").getAsString());
        assertEquals(View.GONE, row(screen.recyclerView, 2).findViewById(R.id.tv_report).getVisibility());
        row(screen.recyclerView, 2).findViewById(R.id.tv_del).performClick();
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        // Deleting re-reply 11 at row 2 takes the thread back to 4 rows and the header back to 답글
        // 3, and the server no longer holds it.
        AppRun.waitFor(() -> rows() == 4 && "답글 3".equals(text(0, R.id.tv_re_reply)));
        assertNull(ReplyActivityTest.stored(server, "rereplies", 11));

        // back: the origin reply with its new counts, which the list's row takes
        screen.onBackPressed();
        // Back sets RESULT_OK with DELETE false and an origin carrying like_count 2 and re_count
        // 3, the values the list's first row must show after handBack.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("DELETE", true));
        ContentReply origin = shadowOf(screen).getResultIntent().getParcelableExtra("ORIGIN_ITEM");
        assertEquals(2, origin.like_count);
        assertEquals(3, origin.re_count);
        handBack();
        RecyclerView list = replies.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> "답글 3".contentEquals(((TextView) row(list, 0).findViewById(R.id.tv_re_reply)).getText()));
        assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void writingNeedsALoginAndText() throws Exception {
        openFirstThread(8);
        AppRun.waitFor(() -> rows() == 3);
        // Without a login, submitting shows a dialog that mentions 로그인 instead of posting.
        write("로그인 없이");
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("로그인"));
        AppRun.dialog().dismiss();

        AppRun.signIn("adult@example.com", "adult1234");
        // An empty field gets an inline error. Blank-only text passes that check and is refused
        // with a toast carrying the same message. Neither reaches the server, whose rereplies stay
        // at 2.
        write("");
        assertEquals("내용을 입력해 주세요.", screen.etReply.getError().toString());
        write("  ");
        assertEquals("내용을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.data().getAsJsonArray("rereplies").size());
    }

    @Test
    public void deletingTheOriginReplyClosesTheThreadAndTheListDropsIt() throws Exception {
        // Seeds reply 20, written by the signed-in user, and re-reply 21 answering it. The list
        // grows to 9 with reply 20 first, and its thread holds 2 rows.
        ReplyActivityTest.written(server, 20, "adult@example.com", "김성인", "내가 쓴 댓글");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", 21);
        answer.addProperty("comm_id", 20);
        answer.addProperty("content_id", "C1003");
        answer.addProperty("user_id", "sea@example.com");
        answer.addProperty("user_nm", "바다사랑");
        answer.addProperty("sns_type", "tvchosun");
        answer.addProperty("indate", 1699871000);
        answer.addProperty("content", "답글 하나");
        server.data().getAsJsonArray("rereplies").add(answer);
        AppRun.signIn("adult@example.com", "adult1234");
        openFirstThread(9);
        AppRun.waitFor(() -> rows() == 2);

        // Deleting the header removes the origin reply itself: the thread finishes with DELETE
        // true, and the server drops reply 20 together with its re-reply 21.
        row(screen.recyclerView, 0).findViewById(R.id.tv_del).performClick();
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        AppRun.waitFor(() -> screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("DELETE", false));
        assertNull(ReplyActivityTest.stored(server, "replies", 20));
        assertNull(ReplyActivityTest.stored(server, "rereplies", 21));
        // The list takes DELETE true by removing the row, going back to 8 and leaving the former
        // first reply at the top.
        handBack();
        RecyclerView list = replies.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("오늘 회차 최고의 장면", ((TextView) row(list, 0).findViewById(R.id.tv_contents)).getText().toString());
    }
}
