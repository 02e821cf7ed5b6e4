// Stand-in for the Kakao SDK's logout callback (not served by any registry; not the real SDK).
package com.kakao.usermgmt.callback;

public abstract class LogoutResponseCallback {

    public abstract void onCompleteLogout();
}
