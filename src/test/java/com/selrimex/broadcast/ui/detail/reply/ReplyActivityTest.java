package com.selrimex.broadcast.ui.detail.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.stub.BroadcastServer;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;
import com.selrimex.broadcast.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A content's replies, opened from its detail screen's reply button: the board's replies
 * page by page, writing one as a TV account, and a row's like, dislike, report and delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ReplyActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private ReplyActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void open(String contentId, String bbsNo) throws Exception {
        // AppRun.start returns the started activity, cast here to the reply screen.
        screen = (ReplyActivity) AppRun.start(ReplyActivity.intent(app, contentId, bbsNo));
    }

    /** The row at a list position, once it is laid out. */
    private View row(int position) {
        // findViewHolderForAdapterPosition gives null until the row is bound and laid out, so this
        // waits for it first; the tall h2400dp qualifier lets more rows be laid out at once.
        AppRun.waitFor(() -> screen.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return screen.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /** The stand-in's stored reply with this id, or null. */
    public static JsonObject stored(AppRun.StandIn server, String list, int id) {
        // Linear scan of the named list; the first element whose numeric "id" matches wins.
        for (JsonElement e : server.data().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A reply the user wrote earlier, as the stand-in keeps it. */
    public static void written(AppRun.StandIn server, int id, String email, String name, String content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        reply.addProperty("content_id", "C1003");
        reply.addProperty("bbs_no", "BC1003");
        reply.addProperty("user_id", email);
        reply.addProperty("user_nm", name);
        reply.addProperty("sns_type", "tvchosun");
        reply.addProperty("indate", 1699870000);
        reply.addProperty("content", content);
        reply.addProperty("like_count", 0);
        reply.addProperty("dis_count", 0);
        server.data().getAsJsonArray("replies").add(reply);
    }

    @Test
    public void aClipsRepliesPageNewestFirstFromItsDetailScreen() throws Exception {
        ContentDetailActivity detail = (ContentDetailActivity) AppRun.start(
                ContentDetailActivity.intent(app, "C1003", PROGRAM_TYPE.CLIP));
        // C1003 starts with eight replies, shown on the detail screen's counter.
        AppRun.waitFor(() -> "8".contentEquals(((TextView) detail.findViewById(R.id.tv_reply)).getText()));
        AppRun.tap(detail.findViewById(R.id.tv_reply));
        List<String> pages = new ArrayList<>();
        // Keeps the handler route() returns for this path so the wrapper below can record each
        // requested page and then delegate to it.
        BroadcastServer.Handler list = server.route("/app17/get.bbs.cmt.list.cstv", null);
        server.route("/app17/get.bbs.cmt.list.cstv", q -> {
            pages.add(q.get("page"));
            return list.handle(q);
        });
        // The activity started by the tap on the detail screen's reply button.
        screen = (ReplyActivity) AppRun.next(detail);

        // six to a page; the list asks for more while its end is in view, until an empty page
        AppRun.waitFor(() -> pages.size() == 3);
        // Eight replies at six a page: page 1 gives six, page 2 gives two, page 3 comes back empty
        // and the paging stops.
        assertEquals(Arrays.asList("1", "2", "3"), pages);
        assertEquals(8, screen.adapter.getItemCount());
        assertEquals("오늘 회차 최고의 장면", text(0, R.id.tv_contents));
        // The first row has two re-replies; a row without any shows just the label.
        assertEquals("답글 2", text(0, R.id.tv_re_reply));
        assertEquals("답글", text(1, R.id.tv_re_reply));
        assertEquals("등대지기 연기 최고예요", text(7, R.id.tv_contents));
        // nobody's own: every row offers report, none delete
        assertEquals(View.VISIBLE, row(7).findViewById(R.id.tv_report).getVisibility());
        assertEquals(View.GONE, row(7).findViewById(R.id.tv_del).getVisibility());
    }

    @Test
    public void anEmptyBoardAndAFailedLoadSayWhy() throws Exception {
        open("C1002", "BC1002");
        AppRun.waitFor(() -> screen.tvEmpty.getVisibility() == View.VISIBLE);
        assertEquals("댓글이 등록되지 않았습니다.", screen.tvEmpty.getText().toString());

        // A handler returning null makes the list load fail, which shows the load-failure text
        // instead of the empty-board text.
        server.route("/app17/get.bbs.cmt.list.cstv", q -> null);
        open("C1003", "BC1003");
        AppRun.waitFor(() -> screen.tvEmpty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.load_fail), screen.tvEmpty.getText().toString());
    }

    @Test
    public void aTvAccountWritesAReplyAfterTheLoginDialog() throws Exception {
        open("C1003", "BC1003");
        AppRun.waitFor(() -> screen.adapter != null);
        screen.etReply.setText("구조 장면 다시 봐도 좋네요");
        // A guest's submit opens a dialog whose login button leads to the login screen.
        AppRun.tap(screen.tvSubmit);
        AppRun.click(AppRun.dialog().getWindow().getDecorView(), "로그인");
        assertEquals(LoginActivity.class.getName(), AppRun.nextIntent(screen).getComponent().getClassName());

        AppRun.signIn("adult@example.com", "adult1234");
        AppRun.tap(screen.tvSubmit);
        // The new reply is listed at the top and the count goes from eight to nine.
        AppRun.waitFor(() -> screen.adapter != null && screen.adapter.getItemCount() == 9
                && "구조 장면 다시 봐도 좋네요".equals(text(0, R.id.tv_contents)));
        assertEquals("김성인", text(0, R.id.tv_nick));
        // The writer's own row offers delete and hides report.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_del).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_report).getVisibility());
        // The input is cleared after a successful send.
        assertEquals("", screen.etReply.getText().toString());
        JsonObject written = stored(server, "replies", 11);
        assertEquals("adult@example.com", written.get("user_id").getAsString());
        assertEquals("tvchosun", written.get("sns_type").getAsString());
        assertEquals("BC1003", written.get("bbs_no").getAsString());
        // the content's detail counts it
        ContentDetailActivity detail = (ContentDetailActivity) AppRun.start(
                ContentDetailActivity.intent(app, "C1003", PROGRAM_TYPE.CLIP));
        // The detail screen's counter now includes the new reply.
        AppRun.waitFor(() -> "9".contentEquals(((TextView) detail.findViewById(R.id.tv_reply)).getText()));
    }

    @Test
    public void emptyOverlongAndNamelessRepliesAreNotSent() throws Exception {
        // A blank name on the account the test signs in with.
        server.data().getAsJsonArray("accounts").get(0).getAsJsonObject()
                .getAsJsonObject("user").addProperty("name", "");
        AppRun.signIn("adult@example.com", "adult1234");
        open("C1003", "BC1003");
        AppRun.waitFor(() -> screen.adapter != null);

        // An empty field gets an error on the field itself.
        AppRun.tap(screen.tvSubmit);
        assertEquals("내용을 입력해 주세요.", screen.etReply.getError().toString());
        // Whitespace only passes the empty-field check but is caught later, so it is reported with
        // a toast instead.
        screen.etReply.setText("   ");
        AppRun.tap(screen.tvSubmit);
        assertEquals("내용을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        // 101 characters, one over the limit, shown as a field error.
        screen.etReply.setText(new String(new char[101]).replace('\0', '가'));
        AppRun.tap(screen.tvSubmit);
        assertEquals("100자까지 작성 가능합니다.", screen.etReply.getError().toString());
        // a TV account the app could not read a name for is logged out to sign in again
        screen.etReply.setText("이름 없는 댓글");
        // A TV account with no name is logged out instead of sending.
        AppRun.tap(screen.tvSubmit);
        assertFalse(LoginUser.getInstance().isLogin());
        // None of these attempts reached the server: replies plus re-replies still number ten.
        assertEquals(10, server.data().getAsJsonArray("replies").size() + server.data().getAsJsonArray("rereplies").size());
    }

    @Test
    public void rowsAreLikedDislikedReportedOnceAndTheirWriterDeletesThem() throws Exception {
        // The user's own reply, id 20, which the screen lists first.
        written(server, 20, "adult@example.com", "김성인", "내가 쓴 댓글");
        AppRun.signIn("adult@example.com", "adult1234");
        open("C1003", "BC1003");
        // Eight seeded replies plus the own one.
        AppRun.waitFor(() -> screen.adapter != null && screen.adapter.getItemCount() == 9);

        // the second row: reply 8, liked 1 and disliked 1 so far
        row(1).findViewById(R.id.tv_like).performClick();
        // The like count goes from one to two after the server answers.
        AppRun.waitFor(() -> "2".equals(text(1, R.id.tv_like)));
        // A second like on the same row is refused locally with a toast.
        row(1).findViewById(R.id.tv_like).performClick();
        assertEquals("이미 참여 하셨습니다.", ShadowToast.getTextOfLatestToast());
        row(1).findViewById(R.id.tv_dislike).performClick();
        AppRun.waitFor(() -> "2".equals(text(1, R.id.tv_dislike)));
        assertEquals(2, stored(server, "replies", 8).get("like_count").getAsInt());
        assertEquals(2, stored(server, "replies", 8).get("dis_count").getAsInt());

        row(1).findViewById(R.id.tv_report).performClick();
        RadioGroup reasons = AppRun.dialog().findViewById(R.id.rg);
        // The third reason (index 2) is sent as reason_type "3", one more than its position in
        // this case.
        reasons.check(reasons.getChildAt(2).getId());
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        // A reported row hides its report button but keeps its place, hence INVISIBLE rather than
        // GONE.
        AppRun.waitFor(() -> row(1).findViewById(R.id.tv_report).getVisibility() == View.INVISIBLE);
        JsonObject report = server.data().getAsJsonArray("reply_reports").get(0).getAsJsonObject();
        assertEquals("8", report.get("id").getAsString());
        assertEquals("3", report.get("reason_type").getAsString());
        assertEquals("adult@example.com", report.get("user_id").getAsString());
        assertEquals("김성인", report.get("user_nm").getAsString());

        // the own row at the top: delete, after the dialog
        row(0).findViewById(R.id.tv_del).performClick();
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        // After confirming, the own reply is gone and reply 8's neighbour is back on top.
        AppRun.waitFor(() -> screen.adapter.getItemCount() == 8);
        assertEquals("오늘 회차 최고의 장면", text(0, R.id.tv_contents));
        assertNull(stored(server, "replies", 20));
    }

    @Test
    public void rowActionsNeedALoginAndTheServersRefusalIsShown() throws Exception {
        open("C1003", "BC1003");
        AppRun.waitFor(() -> screen.adapter != null && screen.adapter.getItemCount() == 8);
        // A guest's dislike opens a dialog offering login.
        row(0).findViewById(R.id.tv_dislike).performClick();
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("로그인"));
        AppRun.dialog().dismiss();

        // a report the server already has from this user, and a like on a reply deleted meanwhile
        AppRun.signIn("minor@example.com", "minor1234");
        // Reopened after signing in so the screen loads with the minor's session.
        open("C1003", "BC1003");
        AppRun.waitFor(() -> screen.adapter != null && screen.adapter.getItemCount() == 8);
        JsonObject earlier = new JsonObject();
        earlier.addProperty("list", "replies");
        earlier.addProperty("id", "8");
        earlier.addProperty("user_id", "minor@example.com");
        // Without the own reply on top, row 0 is reply 8, so this stored report makes the server
        // refuse the next one.
        server.data().getAsJsonArray("reply_reports").add(earlier);
        row(0).findViewById(R.id.tv_report).performClick();
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        AppRun.waitFor(() -> "이미 신고한 댓글입니다.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused report leaves the report button visible.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_report).getVisibility());
        // Reply 7, shown at row 1, is deleted on the server behind the screen's back.
        server.data().getAsJsonArray("replies").remove(stored(server, "replies", 7));
        row(1).findViewById(R.id.tv_like).performClick();
        // The server's error text is shown as the toast as it comes.
        AppRun.waitFor(() -> "no such reply".equals(ShadowToast.getTextOfLatestToast()));
        // The failed like leaves the row's count at zero.
        assertEquals("0", text(1, R.id.tv_like));
    }
}
