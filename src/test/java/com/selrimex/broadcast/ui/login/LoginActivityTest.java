/*
 * Exercises sign-in through the login screen and what follows from it across the app. login fills
 * the email and password fields and taps the login button. Each test then waits for the screen to
 * finish, or for a toast or dialog, and reads the outcome from the LoginUser singleton. The
 * provider tests go further: the home drawer, the live chat and the settings logout each read that
 * same singleton, so one sign-in is checked from several screens.
 */
package com.selrimex.broadcast.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.MainActivity;
import com.selrimex.broadcast.ui.login.vo.SocialLoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.onair.OnAirActivity;
import com.selrimex.broadcast.ui.setting.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen as the drawer and the login dialogs open it: the TV account, and the
 * providers' buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();

    private Activity login(String email, String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The form is filled and submitted right after start, so callers wait on the returned
        // activity for the outcome.
        Activity activity = AppRun.start(intent);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordLogsInAndIsRememberedForAutoLogin() throws Exception {
        Activity activity = login("adult@example.com", "adult1234");
        // On success the screen finishes itself, which marks the end of the login call.
        AppRun.waitFor(activity::isFinishing);

        TVSelrimexUser user = (TVSelrimexUser) LoginUser.getInstance().getUser();
        assertEquals("adult@example.com", user.user_email);
        assertFalse(user.encode_key.isEmpty());

        // Closing the home screen logs out; the drawer's auto-login signs in again.
        LoginUser.getInstance().logOutUser();
        // A one-element array lets the callback lambda set a value that the wait then polls, since
        // a lambda cannot assign a local.
        boolean[] result = new boolean[1];
        // Signing in again after logout works only if the earlier login stored its credentials for
        // auto-login.
        new LoginStaticClass().autoLogin(RuntimeEnvironment.getApplication(), isLogin -> result[0] = isLogin);
        AppRun.waitFor(() -> result[0]);
        assertEquals("adult@example.com", ((TVSelrimexUser) LoginUser.getInstance().getUser()).user_email);
    }

    @Test
    public void wrongPasswordIsRefusedAndSaysSo() throws Exception {
        Activity activity = login("adult@example.com", "wrong");
        // A wrong password answers with a toast and leaves the screen open and the user logged
        // out.
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("이메일 또는 비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(LoginUser.getInstance().isLogin());
    }

    @Test
    public void dormantAccountIsReleasedThenLoggedIn() throws Exception {
        Activity activity = login("dormant@example.com", "dormant1234");
        // A dormant account is not logged in at first. A dialog asks to release it, and its
        // positive button releases the account and then completes the login.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(LoginUser.getInstance().isLogin());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(activity::isFinishing);
        assertTrue(LoginUser.getInstance().isLogin());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h2400dp") // the live screen's chat rows below its player and guide
    public void aKakaoAccountSignsInFromTheDrawerChatsLiveAndLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MainActivity home = (MainActivity) AppRun.start(intent);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        View drawer = home.findViewById(R.id.navi_frame);
        drawer.findViewById(R.id.tv_login).performClick();
        // The drawer's login entry starts the login screen; the Kakao button then completes
        // sign-in without further input and finishes it.
        Activity login = AppRun.next(home);
        login.findViewById(R.id.bt_kakao).performClick();
        AppRun.waitFor(login::isFinishing);

        // back on the drawer: Kakao's label and the stand-in profile's nickname
        home.getBaseFragmentManager().findFragmentById(R.id.navi_frame).onResume();
        assertEquals("카카오톡 계정으로 로그인하였습니다.", text(drawer, R.id.tv_social_type));
        assertEquals("카카오 사용자님", text(drawer, R.id.tv_nick));

        // the live chat writes as that user
        server.data().add("ads", new JsonArray());
        Activity live = AppRun.start(new Intent(app, OnAirActivity.class));
        AppRun.waitFor(() -> AppRun.texts(live.getWindow().getDecorView()).contains("안녕하세요"));
        ((EditText) live.findViewById(R.id.et_reply)).setText("카카오로 인사해요");
        AppRun.tap(live.findViewById(R.id.bt_reply_confirm));
        JsonArray chats = server.data().getAsJsonArray("chats");
        // The chats array holds three messages before the write, so the new one lands at index 3
        // and carries the Kakao account's email, name and sns_type kakao.
        AppRun.waitFor(() -> chats.size() == 4);
        JsonObject written = chats.get(3).getAsJsonObject();
        assertEquals("kakao.user@example.com", written.get("user_id").getAsString());
        assertEquals("카카오 사용자", written.get("name").getAsString());
        assertEquals("kakao", written.get("sns_type").getAsString());

        // the settings' logout ends it, and the drawer offers 로그인 again
        AppRun.tap(AppRun.start(new Intent(app, SettingActivity.class)).findViewById(R.id.tv_logout));
        home.getBaseFragmentManager().findFragmentById(R.id.navi_frame).onResume();
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void naverAndGoogleHandTheirAccountsToTheApp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        Activity login = AppRun.start(intent);
        login.findViewById(R.id.bt_naver).performClick();
        // The Naver button signs in and finishes the screen directly, leaving a SocialLoginUser of
        // type NAVER.
        AppRun.waitFor(login::isFinishing);
        SocialLoginUser naver = (SocialLoginUser) LoginUser.getInstance().getUser();
        assertEquals(SocialLoginUser.SocialType.NAVER, naver.social_type);
        assertEquals("네이버 사용자", naver.nick_name);
        assertEquals("naver.user@example.com", naver.email);

        // Google's sign-in screen answers the account it signed in, as its result
        LoginUser.getInstance().logOutUser();
        Activity google = AppRun.start(intent);
        google.findViewById(R.id.bt_google).performClick();
        // The Google button starts the sign-in activity for result instead of signing in at once.
        Intent asked = shadowOf(google).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", asked.getComponent().getClassName());
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1\",\"email\":\"g.user@example.com\","
                + "\"displayName\":\"구글 사용자\",\"expirationTime\":\"9999999999\",\"obfuscatedIdentifier\":\"o1\","
                + "\"grantedScopes\":[\"email\",\"profile\"]}");
        // Delivering RESULT_OK with the account under the googleSignInAccount extra finishes the
        // login screen at once. It leaves a GOOGLE user with the account's display name and email.
        shadowOf(google).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertTrue(google.isFinishing());
        SocialLoginUser user = (SocialLoginUser) LoginUser.getInstance().getUser();
        assertEquals(SocialLoginUser.SocialType.GOOGLE, user.social_type);
        assertEquals("구글 사용자", user.nick_name);
        assertEquals("g.user@example.com", user.email);
    }
}
