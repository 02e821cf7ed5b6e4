/*
 * Drives the login screen from button clicks to one of two outcomes: the user is stored and the
 * screen finishes, or a message is shown and the screen stays. TV login runs from the email and
 * password, through the login request and LoginStaticClass.userInfo, to storing the user and
 * closing. Each social button hands off to its SDK and ends in socialLogin or socialLoginFailed.
 * Google and Facebook results come back through onActivityResult, while Kakao reports through
 * kakaoCallback, which onViewReady registers and onDestroy removes.
 */
package com.selrimex.broadcast.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.SocialLoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexLoginData;

import java.util.Arrays;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * TV-account login: email and password. A successful login stores the user in LoginUser and the
 * credentials for auto-login, then closes. A refused login says so and stays; a dormant account is
 * offered its release first. Beside it, Kakao, Naver, Facebook and Google sign in through their SDKs;
 * their nickname and email become a SocialLoginUser, which is not kept for auto-login.
 */
public class LoginActivity extends BaseActivity {

    EditText etEmail;
    EditText etPassword;

    /**
     * This request code lets onActivityResult tell Google's sign-in result apart from every other
     * result.
     */
    private static final int GOOGLE_SIGN_IN = 9001;
    private static final String NAVER_PROFILE_URL = "https://openapi.naver.com/v1/nid/me";

    /**
     * Holds at most one running request: a TV login, a dormant release or Naver's profile call.
     * Each new request disposes of the previous one, so starting one cancels any other still in
     * flight.
     */
    private Disposable disposable;
    private CallbackManager facebookCallbackManager;

    /**
     * Kakao reports an opened session here, and the profile request then turns the nickname and
     * email into a SocialLoginUser, while a closed session counts as failure. The callback is kept
     * in a field so that onDestroy removes the same instance that onViewReady added.
     */
    private final ISessionCallback kakaoCallback = () -> UserManagement.getInstance().requestMe(new MeResponseCallback() {
        @Override
        public void onSuccess(UserProfile result) {
            socialLogin(new SocialLoginUser(result.getNickname(), result.getEmail(), SocialLoginUser.SocialType.KAKAO));
        }

        @Override
        public void onSessionClosed() {
            socialLoginFailed();
        }
    });

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
        // Registered before the Kakao button can open a session, so the callback is already in
        // place when the session opens.
        Session.getCurrentSession().addCallback(kakaoCallback);
        findViewById(R.id.bt_kakao).setOnClickListener(v -> Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, this));
        findViewById(R.id.bt_naver).setOnClickListener(v -> naverLogin());
        findViewById(R.id.bt_facebook).setOnClickListener(v -> facebookLogin());
        findViewById(R.id.bt_google).setOnClickListener(v -> {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            // requestEmail asks Google for the account's address, which becomes the
            // SocialLoginUser's email.
            startActivityForResult(GoogleSignIn.getClient(this, gso).getSignInIntent(), GOOGLE_SIGN_IN);
        });
    }

    /** A provider's account signs in and the screen closes, as a TV login does. */
    private void socialLogin(SocialLoginUser user) {
        LoginUser.getInstance().setSocialLoginUser(user);
        finish();
    }

    private void socialLoginFailed() {
        Toast.makeText(getApplicationContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
    }

    /** Naver's login, then its profile API (a network call, so off the main thread). */
    private void naverLogin() {
        OAuthLogin naver = OAuthLogin.getInstance();
        naver.startOauthLoginActivity(this, new OAuthLoginHandler() {
            @Override
            public void run(boolean success) {
                if (!success) {
                    socialLoginFailed();
                    return;
                }
                String token = naver.getAccessToken(getApplicationContext());
                if (disposable != null) {
                    disposable.dispose();
                }
                // fromCallable runs the profile request on the io scheduler and parses its body as
                // a JSONObject. A network error or a parse failure reaches the error handler as
                // socialLoginFailed.
                disposable = Observable.fromCallable(() -> new JSONObject(naver.requestApi(getApplicationContext(), token, NAVER_PROFILE_URL)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(json -> {
                            // The profile sits under "response", and a reply without it counts as
                            // failure. A missing nickname or email becomes an empty string through
                            // optString.
                            JSONObject profile = json.optJSONObject("response");
                            if (profile == null) {
                                socialLoginFailed();
                            } else {
                                socialLogin(new SocialLoginUser(profile.optString("nickname"), profile.optString("email"), SocialLoginUser.SocialType.NAVER));
                            }
                        }, e -> socialLoginFailed());
            }
        });
    }

    /** Facebook's login; its result comes back through onActivityResult, then the Graph API's profile. */
    private void facebookLogin() {
        // The callback manager is created and registered only once and then reused, so repeated
        // clicks do not register a second callback.
        if (facebookCallbackManager == null) {
            facebookCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    // The login result carries only an access token, so a Graph "me" request
                    // fetches the name and email, limited to those two fields by the fields
                    // parameter.
                    GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), (object, response) -> {
                        if (object == null) {
                            socialLoginFailed();
                        } else {
                            socialLogin(new SocialLoginUser(object.optString("name"), object.optString("email"), SocialLoginUser.SocialType.FACEBOOK));
                        }
                    });
                    Bundle fields = new Bundle();
                    fields.putString("fields", "name,email");
                    request.setParameters(fields);
                    request.executeAsync();
                }

                // A cancelled Facebook login shows nothing, as a cancelled Google sign-in does.
                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                    socialLoginFailed();
                }
            });
        }
        // Asks for the public_profile and email permissions. The outcome arrives in
        // onActivityResult and then in the callback registered above.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google is matched by its own request code. Any other code is passed to Facebook's
        // manager, but only once facebookLogin has created it.
        if (requestCode == GOOGLE_SIGN_IN) {
            try {
                // getResult throws ApiException on failure. A user's cancel is silent, and any
                // other status code shows the failure toast.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                socialLogin(new SocialLoginUser(account.getDisplayName(), account.getEmail(), SocialLoginUser.SocialType.GOOGLE));
            } catch (ApiException e) {
                if (e.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    socialLoginFailed();
                }
            }
        } else if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void login() {
        String email = etEmail.getText().toString().trim();
        // The email is trimmed, but the password is sent as typed, spaces included.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), "이메일과 비밀번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        request(Retrofit2Client.getInstance().getApiService().getTVSelrimexLogin(email, password), email, password);
    }

    private void request(Observable<TVSelrimexLoginData> login, String email, String password) {
        if (disposable != null) {
            disposable.dispose();
        }
        // flatMap chains LoginStaticClass.userInfo after the login reply, so a single subscription
        // covers both steps and an error from either one reaches the one error handler.
        disposable = login.flatMap(LoginStaticClass::userInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    LoginUser.getInstance().setTvSelrimexUser(user);
                    // Credentials are saved only after a successful login, so a refused or failed
                    // attempt never replaces the stored auto-login pair.
                    PreferencesHelper.getInstance(getApplicationContext()).setTvAutoLogin(email, password);
                    finish();
                }, e -> {
                    Timber.e("login %s", e.toString());
                    // There are three outcomes: an error that is not a refusal shows the generic
                    // failure, a refusal with the dormant status offers release, and any other
                    // refusal shows the mismatch message.
                    if (!(e instanceof LoginStaticClass.LoginRefusedException)) {
                        Toast.makeText(getApplicationContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(LoginStaticClass.STATUS_DORMANT, ((LoginStaticClass.LoginRefusedException) e).status)) {
                        showIdleReleaseDialog(email, password);
                    } else {
                        Toast.makeText(getApplicationContext(), "이메일 또는 비밀번호가 일치하지 않습니다.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showIdleReleaseDialog(String email, String password) {
        // Confirming sends the release call through the same request path, so a successful release
        // stores the user and credentials and closes the screen just as a normal login does.
        new AlertDialog.Builder(this)
                .setMessage("휴면 상태인 계정입니다. 휴면을 해제하고 로그인하시겠습니까?")
                .setPositiveButton("해제", (dialog, which) ->
                        request(Retrofit2Client.getInstance().getApiService().getTVSelrimexIdleRelease(email, password), email, password))
                .setNegativeButton("취소", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Kakao session is shared through getCurrentSession and outlives this screen. The
        // callback is removed here so that a later session does not call into a destroyed
        // activity.
        Session.getCurrentSession().removeCallback(kakaoCallback);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
