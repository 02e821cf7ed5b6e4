// Stand-in for the Kakao SDK's login session (not served by any registry; not the real SDK). There
// is no Kakao app, account page or server here: open signs in at once the one stand-in profile that
// UserManagement answers (nickname "카카오 사용자", email kakao.user@example.com), and a logout
// closes the session again.
package com.kakao.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Session {

    private static final Session current = new Session();

    private final List<ISessionCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean opened;

    private Session() {
    }

    public static Session getCurrentSession() {
        return current;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return opened;
    }

    /** Opens the session and tells the callbacks on the main thread, as the SDK does after its login page. */
    public void open(AuthType authType, Activity activity) {
        opened = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ISessionCallback callback : callbacks) {
                callback.onSessionOpened();
            }
        });
    }

    public void close() {
        opened = false;
    }
}
