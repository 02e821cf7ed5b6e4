/*
 * Shows the result of a pass purchase: the product name and the deducted cash for the product code
 * carried in the intent, plus the user's current point balance. intent() starts the screen with
 * CLEAR_TOP and SINGLE_TOP. A later purchase made while this screen is on top therefore arrives
 * through onNewIntent, which replaces the stored intent and redraws through setView. Screen
 * transitions are disabled both on entry and on finish.
 */
package com.selrimex.broadcast.ui.mypage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;

import java.text.NumberFormat;

import timber.log.Timber;

public class TermBuyCompleteActivity extends AppCompatActivity  {

    /**
     * Names the key that intent() stores the product code under; setView reads the same "code"
     * literal.
     */
    public static final String INTENT_CODE  = "code";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_minus_cash)
    TextView tvMinusCash;
    @BindView(R.id.tv_mycash)
    TextView tvMycash;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    public static Intent intent(Context context, String productCode) {
        Intent intent  = new Intent(context, TermBuyCompleteActivity.class);
        // When an instance is already on top, these flags deliver the new intent to onNewIntent
        // instead of creating another screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("code", productCode);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before setView, because setView reads the code from getIntent().
        setIntent(intent);
        setView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_complete);
        // Passing 0 for both animations shows the screen without a transition.
        overridePendingTransition(0, 0);
        ButterKnife.bind(this);

        try {
            if (Build.VERSION.SDK_INT < 26) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        setView();
    }

    public void setView() {
        String code = getIntent().getStringExtra("code");

        String price = "";
        String desc = "";

        // The five known codes map to fixed deductions and descriptions; an unknown or missing
        // code sets both views to empty text.
        if(TextUtils.equals("TVTV1401010001", code)) {
            price = "-4,000";
            desc = "1일 다시보기 이용권";
        } else if(TextUtils.equals("TVTV1401010007", code)) {
            price = "-8,000";
            desc = "7일 다시보기 이용권";
        } else if(TextUtils.equals("TVTV1401010030", code)) {
            price = "-15,000";
            desc = "30일 다시보기 이용권";
        } else if(TextUtils.equals("TVTV1401010090", code)) {
            price = "-38,000";
            desc = "90일 다시보기 이용권";
        } else if(TextUtils.equals("TVTV1401010180", code)) {
            price = "-72,000";
            desc = "180일 다시보기 이용권";
        }

        tvCode.setText(desc);
        tvMinusCash.setText(price);

        // When the user is not a logged-in TVSelrimexUser, tvMycash keeps its layout text. point
        // must parse as an int.
        if(LoginUser.getInstance().isLogin() && (LoginUser.getInstance().getUser() instanceof TVSelrimexUser)) {
            String mycash = NumberFormat.getInstance().format(Integer.parseInt(((TVSelrimexUser)LoginUser.getInstance().getUser()).point));
            tvMycash.setText(mycash + "");
        }
    }

    @OnClick(R.id.tv_submit)
    public void finishClick() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that the closing transition is suppressed as well.
        overridePendingTransition(0, 0);
    }
}
