package com.selrimex.broadcast.ui.login;

import android.content.Context;

import com.kakao.auth.KakaoAdapter;

/**
 * Hands the Kakao SDK the application context (MainApplication passes it to KakaoSDK.init).
 */
public class KakaoSDKAdapter extends KakaoAdapter {

    private final Context context;

    public KakaoSDKAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }
}
