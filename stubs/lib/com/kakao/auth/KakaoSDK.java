// Stand-in for the Kakao SDK (not served by any registry; not the real SDK): init keeps the app's
// adapter and checks that it gives a context. Nothing here reaches Kakao's servers.
package com.kakao.auth;

public final class KakaoSDK {

    private static KakaoAdapter adapter;

    private KakaoSDK() {
    }

    public static synchronized void init(KakaoAdapter kakaoAdapter) {
        if (kakaoAdapter == null || kakaoAdapter.getApplicationContext() == null) {
            throw new IllegalArgumentException("KakaoAdapter without a context");
        }
        adapter = kakaoAdapter;
    }
}
