// Stand-in for the Kakao SDK's user management (not served by any registry; not the real SDK).
// There is no Kakao session on this device, so a logout has nothing to end and completes at once.
package com.kakao.usermgmt;

import com.kakao.usermgmt.callback.LogoutResponseCallback;

public final class UserManagement {

    private static final UserManagement instance = new UserManagement();

    private UserManagement() {
    }

    public static UserManagement getInstance() {
        return instance;
    }

    public void requestLogout(LogoutResponseCallback callback) {
        if (callback != null) {
            callback.onCompleteLogout();
        }
    }
}
