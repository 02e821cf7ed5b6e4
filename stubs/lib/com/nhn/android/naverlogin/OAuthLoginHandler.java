// Stand-in for Naver's login result handler (not served by any registry; not the real SDK).
package com.nhn.android.naverlogin;

public abstract class OAuthLoginHandler {

    public abstract void run(boolean success);
}
