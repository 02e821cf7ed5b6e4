package com.selrimex.broadcast.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.selrimex.broadcast.AppRun;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J59: the TV-account login screen as the drawer and the login dialogs open it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();

    private Activity login(String email, String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Activity activity = AppRun.start(intent);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordLogsInAndIsRememberedForAutoLogin() throws Exception {
        Activity activity = login("adult@example.com", "adult1234");
        AppRun.waitFor(activity::isFinishing);

        TVSelrimexUser user = (TVSelrimexUser) LoginUser.getInstance().getUser();
        assertEquals("adult@example.com", user.user_email);
        assertFalse(user.encode_key.isEmpty());

        // Closing the home screen logs out; the drawer's auto-login signs in again.
        LoginUser.getInstance().logOutUser();
        boolean[] result = new boolean[1];
        new LoginStaticClass().autoLogin(RuntimeEnvironment.getApplication(), isLogin -> result[0] = isLogin);
        AppRun.waitFor(() -> result[0]);
        assertEquals("adult@example.com", ((TVSelrimexUser) LoginUser.getInstance().getUser()).user_email);
    }

    @Test
    public void wrongPasswordIsRefusedAndSaysSo() throws Exception {
        Activity activity = login("adult@example.com", "wrong");
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("이메일 또는 비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(LoginUser.getInstance().isLogin());
    }

    @Test
    public void dormantAccountIsReleasedThenLoggedIn() throws Exception {
        Activity activity = login("dormant@example.com", "dormant1234");
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(LoginUser.getInstance().isLogin());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(activity::isFinishing);
        assertTrue(LoginUser.getInstance().isLogin());
    }
}
