// Stand-in for the Kakao SDK's profile callback (not served by any registry; not the real SDK).
package com.kakao.usermgmt.callback;

import com.kakao.usermgmt.response.model.UserProfile;

public abstract class MeResponseCallback {

    public abstract void onSuccess(UserProfile result);

    /** No open session: nobody is signed in to ask about. */
    public abstract void onSessionClosed();
}
