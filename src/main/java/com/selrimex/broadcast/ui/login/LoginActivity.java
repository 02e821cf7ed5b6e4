package com.selrimex.broadcast.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexLoginData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * TV-account login: email and password. A successful login stores the user in LoginUser and the
 * credentials for auto-login, then closes. A refused login says so and stays; a dormant account is
 * offered its release first.
 */
public class LoginActivity extends BaseActivity {

    EditText etEmail;
    EditText etPassword;

    private Disposable disposable;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
    }

    private void login() {
        String email = etEmail.getText().toString().trim();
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
        disposable = login.flatMap(LoginStaticClass::userInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    LoginUser.getInstance().setTvSelrimexUser(user);
                    PreferencesHelper.getInstance(getApplicationContext()).setTvAutoLogin(email, password);
                    finish();
                }, e -> {
                    Timber.e("login %s", e.toString());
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
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
