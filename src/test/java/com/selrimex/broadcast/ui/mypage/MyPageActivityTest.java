/*
 * Drives the my-page screen through its pass, cash and coupon tabs, with the server rule's data as
 * the only source of account state. Each test opens the activity with MyPageActivity.intent and a
 * tab index. It then reaches each tab's fragment through the view pager's adapter and asserts on
 * that fragment's views. The tests cover a signed-in account's empty histories and their buy and
 * charge buttons, and the login prompts a signed-out visitor gets. They also cover the lists shown
 * after signing in and resuming, and a coupon serial that is registered, used and refused a second
 * time.
 */
package com.selrimex.broadcast.ui.mypage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.ViewpagerAdapters;
import com.selrimex.broadcast.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * My page, opened with the intent the drawer's pass, cash and coupon lines build. The
 * billing stand-in answers unpaid; only a test adds a coupon serial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class MyPageActivityTest {

    /**
     * JUnit builds a fresh test object for every test, so each test gets its own rule instance,
     * and edits made through server.data() are what the screen's later requests see.
     */
    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();
    private Application app;
    /**
     * The controller is kept so a test can deliver a new intent to, or pause and resume, the same
     * activity instead of building a second one.
     */
    private ActivityController<MyPageActivity> controller;
    private MyPageActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void open(int tab) {
        // setup() takes the activity through create, start and resume to a visible state, so the
        // pager and its fragments exist before any tab is read.
        controller = Robolectric.buildActivity(MyPageActivity.class, MyPageActivity.intent(app, tab)).setup();
        screen = controller.get();
    }

    @SuppressWarnings("unchecked")
    private <T> T tab(int position) {
        // The cast is unchecked: the variable the caller assigns to picks the fragment class, and
        // a wrong pick fails with a ClassCastException at that assignment.
        return (T) ((ViewpagerAdapters) screen.viewpager.getAdapter()).getItem(position);
    }

    /** An empty history: the list holds its footer row only. */
    private static void onlyFooter(RecyclerView list) {
        // The null check comes first so the item count is never read before an adapter is
        // attached, and waitFor keeps re-evaluating the condition until it holds.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theCashThenThePassTabOfAnUnpaidAccount() {
        AppRun.signIn("adult@example.com", "adult1234");
        // Index 1 must open on the cash tab, which is checked before its fragment is read.
        open(1);
        assertEquals(1, screen.viewpager.getCurrentItem());
        CashFragment cash = tab(1);
        assertEquals("0", cash.tvMycash.getText().toString());
        onlyFooter(cash.recyclerView);
        AppRun.tap(cash.tvCashCharge);
        // Charging goes through a dialog whose web button starts an activity with a data URI, and
        // nextIntent returns the next intent the screen started.
        AppRun.dialog().findViewById(R.id.bt_goto_web).performClick();
        assertEquals("http://m.station.example/home.cstv", AppRun.nextIntent(screen).getDataString());

        // newIntent reaches the running activity, so screen still refers to it while the pager
        // must move to tab 0 without the screen being rebuilt.
        controller.newIntent(MyPageActivity.intent(app, 0));
        assertEquals(0, screen.viewpager.getCurrentItem());
        TermFragment pass = tab(0);
        assertEquals("이용중인 상품이 없습니다.", pass.tvTermName.getText().toString());
        onlyFooter(pass.recyclerView);
        AppRun.tap(pass.tvTermBuy);
        // The buy button is checked only by the component class of the intent it starts.
        assertEquals(TermBuyActivity.class.getName(), AppRun.nextIntent(screen).getComponent().getClassName());
    }

    @Test
    public void loggedOutTabsAskForALogin() {
        // No signIn comes before this open, so every tab runs as a signed-out visitor, and tab 0
        // is read here while tab 2 is the one shown.
        open(2);
        assertEquals("로그인이 필요 합니다.", ((TermFragment) tab(0)).tvError.getText().toString());
        CouponFragment coupons = tab(2);
        AppRun.tap(coupons.tvCouponRegister);
        assertEquals(app.getString(R.string.need_login), ShadowToast.getTextOfLatestToast());
        // The toast and the dialog both come from the same tap; the dialog's OK button leads on to
        // the login screen.
        AppRun.dialog().findViewById(R.id.bt_ok).performClick();
        assertEquals(LoginActivity.class.getName(), AppRun.nextIntent(screen).getComponent().getClassName());

        // signed in there, each tab shows its history on the way back
        AppRun.signIn("adult@example.com", "adult1234");
        // Pausing and then resuming replays the return from the login screen on the same activity,
        // and the waits below show that each list becomes visible after it.
        controller.pause().resume();
        RecyclerView[] lists = {((TermFragment) tab(0)).recyclerView, ((CashFragment) tab(1)).recyclerView, coupons.recyclerView};
        for (int i = 0; i < lists.length; i++) {
            // Index i selects the tab that holds lists[i], so the order of the array must follow
            // the pager's tab order.
            screen.viewpager.setCurrentItem(i);
            RecyclerView list = lists[i];
            AppRun.waitFor(() -> list.getVisibility() == View.VISIBLE);
        }
    }

    /** Types a serial into the register dialog and submits it; the dialog's message. */
    private TextView register(Dialog dialog, String... parts) {
        // The parts fill the four fields in order; fewer than four parts make parts[i] throw
        // ArrayIndexOutOfBoundsException.
        int[] fields = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(parts[i]);
        }
        TextView message = dialog.findViewById(R.id.tv_desc);
        // The same dialog is reused across calls, so the old message is cleared first and the wait
        // below ends only on the answer to this submit.
        message.setText("");
        dialog.findViewById(R.id.tv_coupon_register).performClick();
        AppRun.waitFor(() -> message.getText().length() > 0);
        return message;
    }

    @Test
    public void aCouponIsRegisteredFromItsSerialAndUsed() {
        // The serial is added before signIn and open, so the screen's very first coupon request
        // can find it.
        JsonObject serial = new JsonObject();
        serial.addProperty("serial", "WXYZ-2024-FREE-PASS");
        serial.addProperty("name", "1일 무료 이용권");
        serial.addProperty("ckind", "이용권");
        serial.addProperty("days", 30);
        server.data().getAsJsonArray("coupon_serials").add(serial);
        AppRun.signIn("adult@example.com", "adult1234");
        open(2);
        CouponFragment coupons = tab(2);
        onlyFooter(coupons.recyclerView);

        AppRun.tap(coupons.tvCouponRegister);
        Dialog dialog = AppRun.dialog();
        // A last part of two characters instead of four gets the exact-number message, while a
        // full but unknown serial gets the not-issued one.
        assertEquals("쿠폰 번호를 정확히 입력해 주세요.", register(dialog, "WXYZ", "2024", "FREE", "PA").getText().toString());
        assertEquals("발급되지 않은 쿠폰입니다. 다시 한 번 확인 후 입력 바랍니다.", register(dialog, "AAAA", "BBBB", "CCCC", "DDDD").getText().toString());
        // The lowercase parts still match the uppercase serial stored on the server.
        assertEquals(true, register(dialog, "wxyz", "2024", "free", "pass").getText().toString().startsWith("1일 무료 이용권 쿠폰등록을 완료하였습니다."));
        TextView done = dialog.findViewById(R.id.tv_coupon_register);
        // After a success, the register button turns into a done button, and pressing it closes
        // the dialog and brings the new coupon into the list.
        assertEquals("완료", done.getText().toString());
        done.performClick();
        AppRun.waitFor(() -> AppRun.texts(coupons.recyclerView).contains("1일 무료 이용권"));
        // The pattern matches a four-digit year, then two-digit month, day, hour and minute.
        String minute = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d";
        // (?s) lets .* cross the line breaks between the row texts.
        assertEquals(true, AppRun.texts(coupons.recyclerView).matches("(?s).*유효기간 : " + minute + " ~ " + minute + " 까지.*"));

        AppRun.click(coupons.recyclerView, "사용");
        Dialog use = AppRun.dialog();
        use.findViewById(R.id.tv_submit).performClick();
        AppRun.waitFor(() -> "쿠폰을 사용하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // Once used, the coupon leaves the list shown by default.
        onlyFooter(coupons.recyclerView);
        // Checking rg2 switches the filter to a list where the coupon appears again, this time
        // marked as in use.
        coupons.radioGroup.check(R.id.rg2);
        AppRun.waitFor(() -> coupons.recyclerView.getVisibility() == View.VISIBLE
                && AppRun.texts(coupons.recyclerView).contains("1일 무료 이용권"));
        // in use within its dates
        assertEquals(true, AppRun.texts(coupons.recyclerView).contains("사용중"));

        // one coupon per person
        AppRun.tap(coupons.tvCouponRegister);
        // The serial is entered in full this time, so only the per-person rule can refuse it.
        assertEquals("[1일 무료 이용권] 쿠폰은 1인 1번만 이용가능합니다.",
                register(AppRun.dialog(), "WXYZ", "2024", "FREE", "PASS").getText().toString());
    }
}
