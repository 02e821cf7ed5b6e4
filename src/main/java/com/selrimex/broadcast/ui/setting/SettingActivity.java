/*
 * Settings screen that shows the app version, toggles push-topic subscription and mobile-network
 * playback, opens information pages and logs the user out. onViewReady sets everything up once. It
 * takes the PreferencesHelper and API service singletons and restores both toggles from
 * preferences. It then starts one version request whose result, handled on the main thread,
 * decides whether the update link appears. onResume keeps the logout row in step with the
 * LoginUser singleton, onDestroy disposes the pending version request, and logOut signs out of the
 * provider matching the stored user and then always clears local login state.
 */
package com.selrimex.broadcast.ui.setting;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.SocialLoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.setting.webview.SettingWebViewActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.nhn.android.naverlogin.OAuthLogin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Injected fields are not private, so SettingActivity_ViewBinding in the same package can assign
 * them directly.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_switch1)
    ToggleButton btnSwitch1;
    @BindView(R.id.btn_switch2)
    ToggleButton btnSwitch2;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_update)
    TextView tv_update;

    /**
     * Filled from the section_raw integer resource at bind time; onViewReady compares it with 2 to
     * decide the orientation.
     */
    @BindInt(R.integer.section_raw)
    int raw_size;

    /**
     * Holds only the version-check subscription; the logout request started in logOut is not kept
     * here.
     */
    private Disposable disposable;

    APIService apiService;

    PreferencesHelper preferencesHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the version callback from touching tv_update or calling
        // getPackageManager after the activity is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputed on every resume from the LoginUser singleton, so the logout row shows only
        // while a user is logged in.
        if (LoginUser.getInstance().isLogin()) {
            tvLogout.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Only a section_raw value of 2 switches to sensor-driven rotation; any other value leaves
        // the orientation as it was.
        if (raw_size == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Both helpers are needed by the toggle listeners and by logOut, so they must be assigned
        // before any of those can run.
        preferencesHelper = PreferencesHelper.getInstance(getApplicationContext());
        apiService = Retrofit2Client.getInstance().getApiService();

        try {
            // Flag 0 requests no extra package details, since only versionName is read; the label
            // becomes, for example, "버전 1.2.3", and a missing package shows the no-version text
            // instead.
            PackageInfo pi = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            if (pi != null) {
                tvVersion.setText("버전 " + pi.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setText("버전 정보가 없습니다.");
        }

        // 푸시 구독 버튼
        btnSwitch1.setChecked(preferencesHelper.getPnsSubscribe());
        // setChecked runs before the listener is attached, so restoring the saved state neither
        // resubscribes nor shows a toast. Checking stores true, shows a notice and subscribes the
        // device to the fixed FCM topic; unchecking stores false, shows the opposite notice and
        // unsubscribes.
        btnSwitch1.setOnCheckedChangeListener((buttonView, isCheck) -> {
            if (isCheck) {
                preferencesHelper.setPnsSubscribe(true);
                Toast.makeText(getApplicationContext(), "프로그램 및 마케팅 알림 수신 설정이 되었습니다.", Toast.LENGTH_SHORT).show();
                FirebaseMessaging.getInstance().subscribeToTopic("tvchosun_broadcast");
            } else {
                preferencesHelper.setPnsSubscribe(false);
                Toast.makeText(getApplicationContext(), "프로그램 및 마케팅 알림 수신 설정이 해제되었습니다.", Toast.LENGTH_SHORT).show();
                FirebaseMessaging.getInstance().unsubscribeFromTopic("tvchosun_broadcast");
            }
        });

        // 모바일 재생 버튼
        btnSwitch2.setChecked(preferencesHelper.getMobileSetting());
        // Same order as the push toggle: restore first, then listen. Only the flag is persisted
        // here; the toast says playback over mobile data is allowed when true and restricted when
        // false.
        btnSwitch2.setOnCheckedChangeListener((buttonView, isCheck) -> {
            Timber.e("check %s", isCheck);
            preferencesHelper.setMobileSetting(isCheck);
            Toast.makeText(getApplicationContext(), isCheck ? "모바일 네트워크 (3G,LTE 등)접속 상태에서 생방송 및 동영상 시청이 가능합니다." : "모바일 네트워크 (3G,LTE 등)접속 상태에서 생방송 및 동영상 시청이 제한됩니다.", Toast.LENGTH_SHORT).show();
        });

        // Drops any earlier version request before starting a new one, so only one callback can
        // change tv_update.
        if (disposable != null) {
            disposable.dispose();
        }

        // The request runs on the io scheduler and its result arrives on the main thread, where
        // views may be changed. The error callback is empty, so a failed request leaves tv_update
        // as it was.
        disposable = apiService.getVersion().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(versionCheck -> {
                    try {
                        PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);

                        // getVersionState compares the installed versionName with the server
                        // response. States 0, 1 and 2 show the update link and wire it to
                        // goToMarket; any other value hides it.
                        int state = getVersionState(pi.versionName, versionCheck);
                        if (state == 0 ||  state == 1  || state == 2) {
                            tv_update.setVisibility(View.VISIBLE);
                            tv_update.setOnClickListener(v -> {
                                goToMarket();
                            });
                        } else {
                            tv_update.setVisibility(View.GONE);
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {

                    }
                }, throwable -> {
                });
    }

    /**
     * One handler serves the five info rows. Each id chooses the page name passed to
     * SettingWebViewActivity.intent, and an id outside the list does nothing.
     */
    @OnClick({R.id.tv_info, R.id.tv_fqa, R.id.tv_rule, R.id.tv_pay_rule, R.id.tv_privacy})
    public void sendWebView(View v) {
        switch (v.getId()) {
            case R.id.tv_info:
                startActivity(SettingWebViewActivity.intent(getApplicationContext(), SettingWebViewActivity.getIntentNoticeName()));
                break;

            case R.id.tv_fqa:
                startActivity(SettingWebViewActivity.intent(getApplicationContext(), SettingWebViewActivity.getIntentFQAName()));
                break;

            case R.id.tv_rule:
                startActivity(SettingWebViewActivity.intent(getApplicationContext(), SettingWebViewActivity.getIntentRuleName()));
                break;

            case R.id.tv_pay_rule:
                startActivity(SettingWebViewActivity.intent(getApplicationContext(), SettingWebViewActivity.getIntentPayRuleName()));
                break;

            case R.id.tv_privacy:
                startActivity(SettingWebViewActivity.intent(getApplicationContext(), SettingWebViewActivity.getInetntPrivacyName()));
                break;
        }
    }

    @OnClick(R.id.tv_logout)
    public void logOut() {
        // Provider sign-out runs only when a user is logged in; the local cleanup after this block
        // runs either way.
        if (LoginUser.getInstance().isLogin()) {
            LoginItem user = LoginUser.getInstance().getUser();
            if (user instanceof TVSelrimexUser) {
                TVSelrimexUser item = (TVSelrimexUser) user;
                // Fire-and-forget: the response and any error are ignored and the subscription is
                // not stored, so local logout never waits on the server.
                apiService.getTVSelrimexLogOut(item.user_email, item.encode_key).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                        }, throwable -> {
                        });
            } else if (user instanceof SocialLoginUser) {
                SocialLoginUser item = (SocialLoginUser) user;
                // Each social type uses its own SDK sign-out; a type not matched here gets no
                // provider call.
                if (item.social_type == SocialLoginUser.SocialType.KAKAO) {
                    UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
                        @Override
                        public void onCompleteLogout() {
                        }
                    });

                } else if (item.social_type == SocialLoginUser.SocialType.FACEBOOK) {
                    LoginManager.getInstance().logOut();
                } else if (item.social_type == SocialLoginUser.SocialType.GOOGLE) {
                    GoogleSignInClient mGoogleSignInClient;

                    // A fresh client with default sign-in plus email is built only to call
                    // signOut, and the returned result is not awaited.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build();

                    mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

                    mGoogleSignInClient.signOut();

                } else if (item.social_type == SocialLoginUser.SocialType.NAVER) {
                    OAuthLogin mOAuthLoginModule = OAuthLogin.getInstance();
                    mOAuthLoginModule.logout(getApplicationContext());
                }
            }
        }

        // Clears the singleton user and hides the row at once instead of waiting for onResume. It
        // then overwrites the stored auto-login pair with empty strings.
        LoginUser.getInstance().logOutUser();
        tvLogout.setVisibility(View.GONE);
        preferencesHelper.setTvAutoLogin("", "");
        Toast.makeText(getApplicationContext(), "로그아웃 되었습니다.", Toast.LENGTH_SHORT).show();
    }
}
