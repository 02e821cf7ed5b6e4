/*
 * Covers VOD packages against the stub server on a tall h2400dp screen. The first test follows the
 * feed's package row to PackageDetailActivity, credits the account in the stub's data, and signs
 * in. It then buys through the dialog, checks the played address, the remaining points and the
 * recorded watch, and checks that the list hides the bought package's buy button. The second signs
 * in without cash, is refused on buying, and opens a package's detail from the list. adult() reads
 * the account live from the stub's JSON, so edits made here and the server's changes are both
 * visible.
 */
package com.selrimex.broadcast.ui.vodpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.vo.PackageInfo;
import com.selrimex.broadcast.ui.MainActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * VOD packages: the home feed's package row leads to the package's page, which plays
 * only once the package is bought; the package list (which nothing in the app opens) lists and
 * sells them. Billing answers unpaid; only the test gives the account cash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PackageActivitiesTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private JsonObject adult() {
        // The first stub account, read live from the stub's JSON.
        return server.data().getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    @Test
    public void theFeedsPackageRowOpensAPackageThatPlaysOnceBought() throws Exception {
        Intent home = new Intent(app, MainActivity.class);
        // CLEAR_TOP, as the home screen is opened here.
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MainActivity main = (MainActivity) AppRun.start(home);
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> feed.getAdapter() != null && AppRun.texts(feed).contains("바다의 노래 10-12회 묶음"));
        AppRun.click(feed, "바다의 노래 10-12회 묶음");
        Intent open = AppRun.nextIntent(main);
        // The feed row passes the package as a parcelable extra, whose p_id is K0001.
        PackageInfo info = open.getParcelableExtra(PackageDetailActivity.PACKAGE_INFO);
        assertEquals("K0001", info.p_id);

        // The points are set before sign-in so that the signed-in user carries them.
        adult().getAsJsonObject("user").addProperty("point", "3000");
        AppRun.signIn("adult@example.com", "adult1234");
        PackageDetailActivity screen = (PackageDetailActivity) AppRun.start(open);
        AppRun.waitFor(() -> AppRun.texts(screen.contentRecyclerView).contains("본 영상은 패키지 구매 후 이용 가능합니다."));
        // Before the purchase the content shows a notice that it can be used only after buying the
        // package, and no player is attached.
        assertEquals(null, screen.playerView.getPlayer());

        AppRun.click(screen.contentRecyclerView, "구매");
        // the package's one price
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("2,500"));
        AppRun.dialog().findViewById(R.id.tv_submit).performClick();
        // The expected auth value is String.hashCode of "vod/V1010/vh" as unsigned hex, built the
        // same way the stub builds it.
        AppRun.playing(screen.playerView, "/media/vod/V1010/vh.m3u8?auth=" + Integer.toHexString("vod/V1010/vh".hashCode()));
        // 3000 points minus the 2,500 price leaves 500.
        assertEquals("500", adult().getAsJsonObject("user").get("point").getAsString());
        // Waits until the stub records the watch, then checks the first entry.
        AppRun.waitFor(() -> adult().has("watched"));
        assertEquals("P0001_10", adult().getAsJsonArray("watched").get(0).getAsString());

        // bought: watchable for its 30 days from now, and the list offers it no more
        String end = new DateTime(System.currentTimeMillis() + 30 * 86400000L).toString("yyyy.MM.dd");
        // There are two spaces between the label and the end date.
        AppRun.waitFor(() -> AppRun.texts(screen.contentRecyclerView).contains("구매완료  " + end));
        PackageListActivity list = (PackageListActivity) AppRun.start(new Intent(app, PackageListActivity.class));
        AppRun.waitFor(() -> AppRun.texts(list.recyclerView).contains("바다의 노래 10-12회 묶음"));
        // Only laid-out rows are checked: the bought package's buy button is GONE, and every other
        // row's is VISIBLE.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            boolean bought = AppRun.texts(list.recyclerView.getChildAt(i)).contains("바다의 노래 10-12회 묶음");
            assertEquals(bought ? View.GONE : View.VISIBLE, list.recyclerView.getChildAt(i).findViewById(R.id.bt_package_buy).getVisibility());
        }
    }

    @Test
    public void theListSellsPackagesForCashAndOpensThem() throws Exception {
        // The account is signed in with no points added.
        AppRun.signIn("adult@example.com", "adult1234");
        PackageListActivity list = (PackageListActivity) AppRun.start(new Intent(app, PackageListActivity.class));
        AppRun.waitFor(() -> AppRun.texts(list.recyclerView).contains("동네 한 바퀴 식당 6-7회 묶음"));
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            if (AppRun.texts(list.recyclerView.getChildAt(i)).contains("동네 한 바퀴 식당 6-7회 묶음")) {
                // Clicks the buy button of every laid-out row that shows this package.
                list.recyclerView.getChildAt(i).findViewById(R.id.bt_package_buy).performClick();
            }
        }
        assertEquals("동네 한 바퀴 식당 6-7회 묶음 구매하기",
                ((android.widget.TextView) AppRun.dialog().findViewById(R.id.tv_product)).getText().toString());
        AppRun.dialog().findViewById(R.id.tv_submit).performClick();
        // no cash: refused
        AppRun.waitFor(() -> "보유 캐시가 부족합니다. 캐시 충전 후 이용해주세요.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the account has no packages: the array is absent or empty.
        assertTrue(adult().getAsJsonArray("packages") == null || adult().getAsJsonArray("packages").size() == 0);

        // Clicking the row itself, not its buy button, opens the detail; the id is checked through
        // package_id this time.
        AppRun.click(list.recyclerView, "동네 한 바퀴 식당 6-7회 묶음");
        Intent detail = AppRun.nextIntent(list);
        assertEquals("K0002", ((PackageInfo) detail.getParcelableExtra(PackageDetailActivity.PACKAGE_INFO)).package_id);
    }
}
