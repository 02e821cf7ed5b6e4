// Stand-in for Naver's login module (not served by any registry; not the real SDK). There is no
// Naver app, login page or server here: a login signs in at once the one stand-in profile (nickname
// "네이버 사용자", email naver.user@example.com) under a new access token kept in this module's
// preferences; the profile API answers that token only, and logout forgets it.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class OAuthLogin {

    private static final String PREF_NAME = "naver_oauth_login";
    private static final String ACCESS_TOKEN = "access_token";

    private static final OAuthLogin instance = new OAuthLogin();

    private OAuthLogin() {
    }

    public static OAuthLogin getInstance() {
        return instance;
    }

    /** Signs in and tells the handler on the main thread, as the module does after its login page. */
    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(ACCESS_TOKEN, UUID.randomUUID().toString()).apply();
        new Handler(Looper.getMainLooper()).post(() -> handler.run(true));
    }

    public String getAccessToken(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(ACCESS_TOKEN, null);
    }

    /**
     * The profile API's JSON answer ("https://openapi.naver.com/v1/nid/me"): resultcode "00" with
     * the profile for the signed-in token, "024" (authentication failed) for any other.
     */
    public String requestApi(Context context, String accessToken, String url) {
        if (accessToken == null || !accessToken.equals(getAccessToken(context))) {
            return "{\"resultcode\":\"024\",\"message\":\"Authentication failed\"}";
        }
        return "{\"resultcode\":\"00\",\"message\":\"success\",\"response\":"
                + "{\"nickname\":\"네이버 사용자\",\"email\":\"naver.user@example.com\"}}";
    }

    public void logout(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
