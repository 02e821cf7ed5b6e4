/*
 * Checks the bookmark list screen against the server rule's data. Bookmarks are first added
 * through the same API call the detail screen uses; then the screen is opened and its paged list
 * read in full. shown waits for loading to end and scrolls to the last row until the presenter
 * stops loading, so later pages are fetched before ids are collected. Edit mode is toggled through
 * tv_edit_cancel, and in it a row tap selects instead of opening the detail.
 */
package com.selrimex.broadcast.ui.like;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.BookMark;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A TV account's bookmarks, opened as the drawer's bookmark icon opens it: the bookmarks the
 * app stored through the detail screen's call, page by page, and deleting several at once.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeContentsActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private LikeContentsActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Bookmarks the user's contents through the call the detail screen makes, oldest first. */
    private void bookmark(String... contentIds) {
        // Needs a signed-in TVSelrimexUser; the cast fails for any other kind of login, so sign in
        // before calling.
        String email = ((TVSelrimexUser) LoginUser.getInstance().getUser()).user_email;
        // Ids are added in argument order, which the screen shows reversed, newest first. An id
        // absent from the contents array adds nothing.
        for (String id : contentIds) {
            for (JsonElement e : server.data().getAsJsonArray("contents")) {
                JsonObject content = e.getAsJsonObject();
                if (content.get("content_id").getAsString().equals(id)) {
                    BookMark bookMark = new BookMark();
                    bookMark.user_id = email;
                    bookMark.idx = -1;
                    bookMark.t_id = id;
                    // m_type is V for content whose p_type is vod, and C otherwise.
                    bookMark.m_type = content.get("p_type").getAsString().equals("vod") ? "V" : "C";
                    bookMark.tag1 = content.get("category").getAsString();
                    bookMark.title = content.get("title").getAsString();
                    // blockingFirst waits for the server's answer, so every bookmark exists before
                    // the screen opens.
                    Retrofit2Client.getInstance().getApiService().addBookMark(bookMark).blockingFirst();
                }
            }
        }
    }

    private void open() throws Exception {
        screen = (LikeContentsActivity) AppRun.start(new Intent(app, LikeContentsActivity.class));
    }

    /** The bookmarked content ids shown, after scrolling to the end until no page is left. */
    private List<String> shown() {
        // The first page must be done, by both the loading view and the presenter's flag, before
        // scrolling starts.
        AppRun.waitFor(() -> screen.loading.getVisibility() == View.GONE && !screen.presenter.isLoading);
        // At most four scrolls to the last row, each waiting for the page it may trigger. This
        // bounds the read to four further pages, enough for the eight bookmarks used here.
        for (int i = 0; i < 4 && screen.adapter != null; i++) {
            screen.recyclerView.scrollToPosition(screen.adapter.getItemCount() - 1);
            AppRun.waitFor(() -> !screen.presenter.isLoading);
        }
        List<String> ids = new ArrayList<>();
        if (screen.adapter != null) {
            for (BookMark bookMark : screen.adapter.list) {
                ids.add(bookMark.t_id);
            }
        }
        return ids;
    }

    @Test
    public void bookmarksPageLeadToTheirContentAndSeveralAreDeletedAtOnce() throws Exception {
        AppRun.signIn("adult@example.com", "adult1234");
        bookmark("V1010", "V1011", "V1012", "C1001", "C1002", "C1003", "V2006", "V2007");
        open();
        // Eight bookmarks added oldest first come back newest first across pages.
        assertEquals(Arrays.asList("V2007", "V2006", "C1003", "C1002", "C1001", "V1012", "V1011", "V1010"), shown());

        screen.recyclerView.scrollToPosition(0);
        AppRun.waitFor(() -> AppRun.texts(screen.recyclerView).contains("골목 끝 국숫집"));
        // Outside edit mode, tapping a title opens the detail with that content's id and the VOD
        // type.
        AppRun.click(screen.recyclerView, "골목 끝 국숫집");
        Intent vod = AppRun.nextIntent(screen);
        assertEquals(ContentDetailActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("V2007", vod.getStringExtra(ContentDetailActivity.CONTENT_ID));
        assertEquals(PROGRAM_TYPE.VOD, vod.getSerializableExtra(ContentDetailActivity.CONTENT_TYPE));

        AppRun.tap(screen.tv_edit_cancel);
        // a choice cancelled with its edit is not ticked when editing starts again
        AppRun.click(screen.recyclerView, "골목 끝 국숫집");
        AppRun.tap(screen.tv_edit_cancel);
        AppRun.tap(screen.tv_edit_cancel);
        // Had the earlier tick survived the cancel, this tap would clear it and the title would
        // not read 2개 선택됨.
        AppRun.click(screen.recyclerView, "골목 끝 국숫집");
        AppRun.click(screen.recyclerView, "시장 골목 만둣집");
        assertEquals("2개 선택됨", screen.tv_toolbar_title2.getText().toString());
        AppRun.tap(screen.tv_delete);
        // After the delete the screen leaves edit mode, its button reading 편집 again, and the list
        // loses the two chosen bookmarks.
        AppRun.waitFor(() -> "편집".contentEquals(screen.tv_edit_cancel.getText()));
        assertEquals(Arrays.asList("C1003", "C1002", "C1001", "V1012", "V1011", "V1010"), shown());

        // the server no longer has them either
        open();
        assertEquals(Arrays.asList("C1003", "C1002", "C1001", "V1012", "V1011", "V1010"), shown());
    }

    @Test
    public void aFailedDeleteSaysSoAndAnotherUserHasNoBookmarks() throws Exception {
        AppRun.signIn("adult@example.com", "adult1234");
        bookmark("V1012");
        // The route answers null for the delete call, so the delete fails.
        server.route("/app17/del.bookmark/list.cstv", q -> null);
        open();
        assertEquals(Arrays.asList("V1012"), shown());
        AppRun.tap(screen.tv_edit_cancel);
        AppRun.click(screen.recyclerView, "폭풍이 지나간 뒤");
        AppRun.tap(screen.tv_delete);
        // Waiting until the delete button is enabled again marks the end of the failed request;
        // the list keeps its single row.
        AppRun.waitFor(() -> screen.tv_delete.isEnabled());
        assertEquals("문제가 발생하였습니다. 잠시후 다시 시도하여 주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, screen.adapter.getItemCount());

        // Logs out first so the second account signs in fresh. It has no bookmarks, so shown is
        // empty and tv_empty shows the empty message.
        LoginUser.getInstance().logOutUser();
        AppRun.signIn("minor@example.com", "minor1234");
        open();
        assertEquals(new ArrayList<String>(), shown());
        assertEquals("즐겨찾기 영상이 존재 하지 않습니다.", screen.tv_empty.getText().toString());
    }

    @Test
    public void withoutATvAccountTheListSaysSo() throws Exception {
        // No one is signed in, so the screen toasts need_tvchosun_user and hides the list instead
        // of loading it.
        open();
        assertEquals(app.getString(R.string.need_tvchosun_user), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.recyclerView.getVisibility());
    }
}
