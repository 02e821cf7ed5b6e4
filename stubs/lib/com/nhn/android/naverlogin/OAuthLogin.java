// Stand-in for Naver's login module (not served by any registry; not the real SDK). It keeps no
// token of its own here, so logout only clears what the app stored under this module's name.
package com.nhn.android.naverlogin;

import android.content.Context;

public class OAuthLogin {

    private static final String PREF_NAME = "naver_oauth_login";

    private static final OAuthLogin instance = new OAuthLogin();

    private OAuthLogin() {
    }

    public static OAuthLogin getInstance() {
        return instance;
    }

    public void logout(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
