package com.selrimex.broadcast.data.singleton;

import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.SocialLoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;

/**
 * The signed-in user of this process, kept in memory only. Auto-login fills it again after a
 * restart from the stored TV account.
 */
public class LoginUser {

    private static LoginUser instance;

    private LoginItem user;

    public static synchronized LoginUser getInstance() {
        if (instance == null) {
            instance = new LoginUser();
        }
        return instance;
    }

    public boolean isLogin() {
        return user != null;
    }

    /**
     * A TVSelrimexUser or a SocialLoginUser; null when nobody is signed in.
     */
    public LoginItem getUser() {
        return user;
    }

    public void setTvSelrimexUser(TVSelrimexUser user) {
        this.user = user;
    }

    public void setSocialLoginUser(SocialLoginUser user) {
        this.user = user;
    }

    public void logOutUser() {
        user = null;
    }
}
