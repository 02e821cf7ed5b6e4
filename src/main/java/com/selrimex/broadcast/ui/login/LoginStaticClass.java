package com.selrimex.broadcast.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexLoginData;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The TV-account sign-in chain shared by LoginActivity and the drawer's auto-login: a login reply
 * with status "00" gives an encode_key, whose user info becomes the signed-in LoginUser.
 */
public class LoginStaticClass {

    public static final String STATUS_OK = "00";
    /** The password is right but the account is dormant; getTVSelrimexIdleRelease wakes it. */
    public static final String STATUS_DORMANT = "02";

    public interface AutologinComplete {
        void autoLoginComplete(boolean isLogin);
    }

    /** A login or user-info reply other than "00"; status is the server's code. */
    public static class LoginRefusedException extends Exception {
        public final String status;

        LoginRefusedException(String status) {
            super("login refused: " + status);
            this.status = status;
        }
    }

    /**
     * Signs in again with the email and password stored by the last login. Reports true when a
     * user is signed in afterwards (or already was), false without stored credentials or on
     * failure.
     */
    public void autoLogin(Context context, AutologinComplete complete) {
        if (LoginUser.getInstance().isLogin()) {
            complete.autoLoginComplete(true);
            return;
        }
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(context);
        String email = preferencesHelper.getKeyTvId();
        String password = preferencesHelper.getKEY_TV_pass();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            complete.autoLoginComplete(false);
            return;
        }
        Retrofit2Client.getInstance().getApiService().getTVSelrimexLogin(email, password)
                .flatMap(LoginStaticClass::userInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    LoginUser.getInstance().setTvSelrimexUser(user);
                    complete.autoLoginComplete(true);
                }, e -> {
                    Timber.e("auto login %s", e.toString());
                    complete.autoLoginComplete(false);
                });
    }

    /**
     * The user of a successful login reply, fetched with its encode_key. Any other status ends in
     * a LoginRefusedException.
     */
    static Observable<TVSelrimexUser> userInfo(TVSelrimexLoginData login) {
        if (login.data == null || !TextUtils.equals(STATUS_OK, login.data.status)) {
            return Observable.error(new LoginRefusedException(login.data == null ? null : login.data.status));
        }
        return Retrofit2Client.getInstance().getApiService().getTVSelrimexUserInfo(login.data.encode_key)
                .flatMap(userData -> {
                    if (userData.data == null || !TextUtils.equals(STATUS_OK, userData.data.status)) {
                        return Observable.error(new LoginRefusedException(userData.data == null ? null : userData.data.status));
                    }
                    return Observable.just(userData.data);
                });
    }
}
