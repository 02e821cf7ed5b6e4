// Stand-in for the Kakao SDK's user management (not served by any registry; not the real SDK). It
// reaches no Kakao server: the profile of an open session is the one stand-in profile (nickname
// "카카오 사용자", email kakao.user@example.com), and a logout closes the session.
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.Session;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;

public final class UserManagement {

    private static final UserManagement instance = new UserManagement();

    private UserManagement() {
    }

    public static UserManagement getInstance() {
        return instance;
    }

    /** Answers on the main thread: the stand-in profile, or onSessionClosed when nobody signed in. */
    public void requestMe(MeResponseCallback callback) {
        boolean opened = Session.getCurrentSession().isOpened();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (opened) {
                callback.onSuccess(new UserProfile("카카오 사용자", "kakao.user@example.com"));
            } else {
                callback.onSessionClosed();
            }
        });
    }

    public void requestLogout(LogoutResponseCallback callback) {
        Session.getCurrentSession().close();
        if (callback != null) {
            callback.onCompleteLogout();
        }
    }
}
