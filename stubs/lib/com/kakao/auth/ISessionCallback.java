// Stand-in for the Kakao SDK's session callback (not served by any registry; not the real SDK).
package com.kakao.auth;

public interface ISessionCallback {

    void onSessionOpened();
}
