/*
 * Drives the pass purchase screen. A product button opens a bill dialog worked out from the
 * signed-in user's cash. The dialog's submit either sends the user off to charge cash or buys the
 * pass and starts the receipt screen. The first test runs one purchase through to the receipt and
 * back into the my-page tabs. It edits the account's point in the server data and signs in again
 * so the app reads the new value. The second test checks the login prompt for a signed-out
 * visitor, that the server's cash check beats the cash the app has cached, and that a buy answer
 * with status "10" signs the user out.
 */
package com.selrimex.broadcast.ui.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a viewing pass with cash and the receipt, opened as the replay screen's and
 * the pass tab's buttons open it. Billing answers unpaid; only the test gives the account cash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class TermBuyActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    private TermBuyActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void open() throws Exception {
        Intent intent = new Intent(app, TermBuyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // AppRun.start returns the started activity, cast here to the screen type.
        screen = (TermBuyActivity) AppRun.start(intent);
    }

    private JsonObject adult() {
        // The first account in the server data is taken as the one signIn uses, and Gson hands
        // back the contained object, so addProperty on it changes what later requests see.
        return server.data().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonObject("user");
    }

    /** Taps a product; the bill dialog. */
    private Dialog choose(int product) {
        // Idling the main looper first runs any work already posted to the main thread, so the tap
        // acts on a screen that has finished updating.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(product).performClick();
        return AppRun.dialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aPassIsBoughtWithCashAndItsReceiptShown() throws Exception {
        AppRun.signIn("adult@example.com", "adult1234");
        open();
        Dialog bill = choose(R.id.ib_month);
        // With a balance of 0, the 15,000 month product leaves 0 - 15,000 = -15,000, so the submit
        // button offers a charge instead of a purchase.
        assertEquals("15,000캐시", text(bill, R.id.tv_price));
        assertEquals("-15,000", text(bill, R.id.tv_cash_result));
        assertEquals("캐시 충전하기", text(bill, R.id.tv_submit));
        bill.findViewById(R.id.tv_submit).performClick();
        AppRun.dialog().findViewById(R.id.bt_goto_web).performClick();
        assertEquals("http://m.broadcast.example/home", AppRun.nextIntent(screen).getDataString());

        // the test gives the account cash; signed in again, the app sees it
        adult().addProperty("point", "20000");
        // The cached user is dropped first so that signIn fetches the account again and picks up
        // the new 20000 point.
        LoginUser.getInstance().logOutUser();
        AppRun.signIn("adult@example.com", "adult1234");
        bill = choose(R.id.ib_month);
        // 20,000 - 15,000 leaves 5,000, so the submit now buys the pass instead of offering a
        // charge.
        assertEquals("5,000", text(bill, R.id.tv_cash_result));
        bill.findViewById(R.id.tv_submit).performClick();
        Intent receipt = AppRun.nextIntent(screen);
        assertEquals(TermBuyCompleteActivity.class.getName(), receipt.getComponent().getClassName());
        // Both the server's record and the app's cached user must show the deduction.
        assertEquals("5000", adult().get("point").getAsString());
        assertEquals("5000", ((TVSelrimexUser) LoginUser.getInstance().getUser()).point);

        TermBuyCompleteActivity complete = (TermBuyCompleteActivity) AppRun.start(receipt);
        String shown = AppRun.texts(complete.getWindow().getDecorView());
        // The receipt must show the product name, the deduction and the remaining balance
        // together.
        assertEquals(true, shown.contains("30일 다시보기 이용권") && shown.contains("-15,000") && shown.contains("5,000"));
        complete.findViewById(R.id.tv_submit).performClick();
        assertEquals(true, complete.isFinishing());

        // the pass tab shows it, with its line in the history
        MyPageActivity page = (MyPageActivity) AppRun.start(MyPageActivity.intent(app, 0));
        AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("30일 다시보기 이용권"));
        // and the cash tab its deduction
        page.viewpager.setCurrentItem(1);
        // The surrounding line breaks require -15,000 as a text of its own and not as part of a
        // longer one.
        AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("\n-15,000\n"));
    }

    @Test
    public void theServersCashCheckAndAnExpiredSessionStayInForce() throws Exception {
        // No signIn comes before this open, so tapping a product gets the login dialog instead of
        // a bill.
        open();
        screen.findViewById(R.id.ib_oneday).performClick();
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        assertEquals(com.selrimex.broadcast.ui.login.LoginActivity.class.getName(), AppRun.nextIntent(screen).getComponent().getClassName());

        // the app's stored cash says enough; the server's account has spent it meanwhile
        adult().addProperty("point", "4000");
        // The sign-in caches 4000 in the app before the server's figure drops to 0, so the app
        // thinks the one-day pass is affordable.
        AppRun.signIn("adult@example.com", "adult1234");
        adult().addProperty("point", "0");
        Dialog first = choose(R.id.ib_oneday);
        first.findViewById(R.id.tv_submit).performClick();
        // The wait ends only on a different dialog that has the web charge button, which shows
        // that the server's refusal replaced the bill dialog.
        AppRun.waitFor(() -> AppRun.dialog() != first && AppRun.dialog().findViewById(R.id.bt_goto_web) != null);

        // This route replaces the buy endpoint, and its answer is a data object whose status is
        // "10".
        server.route("/api/codeBuy.json", q -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", "10");
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });
        choose(R.id.ib_oneday).findViewById(R.id.tv_submit).performClick();
        // The app must sign the user out and show the invalid-token toast.
        AppRun.waitFor(() -> !LoginUser.getInstance().isLogin());
        assertEquals(app.getString(R.string.invalid_token), ShadowToast.getTextOfLatestToast());
        // and the login dialog to sign in again
        assertEquals(true, AppRun.dialog().findViewById(R.id.bt_ok) != null);
    }
}
