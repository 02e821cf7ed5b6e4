// Stand-in for the Kakao SDK (not served by any registry; not the real SDK): the base type of the
// adapter the app hands to KakaoSDK.init. The app's KakaoSDKAdapter supplies its context.
package com.kakao.auth;

import android.content.Context;

public abstract class KakaoAdapter {

    public abstract Context getApplicationContext();
}
