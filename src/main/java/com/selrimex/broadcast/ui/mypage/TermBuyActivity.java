/*
 * Shows five replay-pass products with their cash prices and runs the purchase flow for them.
 * Tapping a product checks the LoginUser singleton and builds a bill dialog that subtracts the
 * price from the user's point balance. When the balance would go negative it offers a charge
 * dialog; otherwise it hands the product code and the tapped button to TermBuyPresenter. The
 * presenter is attached in onViewReady and detached in onDestroy, and it reports back through the
 * TermBuyMvpView callbacks here: loading state, error, button release, login prompt, charge
 * dialog, and success, which opens TermBuyCompleteActivity.
 */
package com.selrimex.broadcast.ui.mypage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;

import java.text.NumberFormat;

import timber.log.Timber;

public class TermBuyActivity extends BaseActivity implements TermBuyMvpView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The five price views pair by index with prices, so R.array.term_product must have at least
     * five entries.
     */
    @BindViews({R.id.tv_price1, R.id.tv_price2, R.id.tv_price3, R.id.tv_price4, R.id.tv_price5})
    TextView[] tv_price;

    @BindArray(R.array.term_product)
    String[] prices;

    @BindView(R.id.loading)
    View loading;
    /**
     * Assigned in onViewReady and null before that, which is why onDestroy checks it.
     */
    TermBuyPresenter presenter;


    @Override
    protected int getResourceLayout() {
        return R.layout.activity_term_buy;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        try {
            // Portrait is forced only below API 26; any exception from the request is logged and
            // setup continues.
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
        presenter = new TermBuyPresenter(Retrofit2Client.getInstance().getApiService());
        presenter.attachView(this);

        // Each price view gets the array entry at the same index followed by the "캐시" suffix.
        for(int i = 0; i < tv_price.length; i++) {
            tv_price[i].setText(prices[i] + "캐시");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        loading.setVisibility( isLoading ? View.VISIBLE : View.GONE );
    }

    /**
     * Only hides the loading view; nothing else is shown here.
     */
    @Override
    public void setErrorView() {
        setLoading(false);
    }

    /**
     * Re-enables the product button that termBuy disabled before it called the presenter; a null
     * view is ignored.
     */
    @Override
    public void setReleaseButton(View v) {
        if(v != null) {
            v.setEnabled(true);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void showCashDialog() {
        // Loading is cleared first so the loading view does not stay up behind the dialog.
        setLoading(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(TermBuyActivity.this);

        View view1 = getLayoutInflater().inflate(R.layout.dialog_cash_charge, null);
        builder.setView(view1);
        AlertDialog alertDialog = builder.create();

        alertDialog.show();
        // These lookups run after show(), when the inflated view1 is part of the dialog's window.
        alertDialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            if(alertDialog != null) {
                alertDialog.dismiss();
            }
        });

        // Opens a fixed web address in an external viewer and then closes the dialog.
        alertDialog.findViewById(R.id.bt_goto_web).setOnClickListener(v -> {
            if (alertDialog != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("http://m.broadcast.example/home"));
                startActivity(intent);
                alertDialog.dismiss();
            }
        });

    }

    @Override
    public void showLoginDialog() {
        setLoading(false);
        super.showLoginDialog();
    }

    @Override
    public void showSuccess(String productCode) {
        setLoading(false);
        Timber.e("code %s", productCode);
        // productCode is forwarded unchanged; TermBuyCompleteActivity maps it back to a
        // description and a price.
        startActivity(TermBuyCompleteActivity.intent(getApplicationContext(), productCode));
    }

    /**
     * Not logged in leads to the login dialog. Logged in as some other user type shows a toast.
     * Only a TVSelrimexUser gets the bill.
     */
    @OnClick({R.id.ib_oneday, R.id.ib_sevenday, R.id.ib_month, R.id.ib_threemonth, R.id.ib_sixmonth})
    public void termBuy(View v) {


        if(LoginUser.getInstance().isLogin() ) {
            if(LoginUser.getInstance().getUser() instanceof TVSelrimexUser) {

                String shortDesc = "";
                String price = "";
                String productCode = "";

                // Each button id selects a description, the prices entry at the same index as its
                // price view, and a product code. An id outside these five leaves productCode
                // empty, so no bill is shown.
                switch (v.getId()) {
                    case R.id.ib_oneday: {
                        shortDesc = "1일 다시보기 이용권";
                        price = prices[0];
                        productCode = "TVTV1401010001";
                        break;
                    }
                    case R.id.ib_sevenday: {
                        shortDesc = "7일 다시보기 이용권";
                        price = prices[1];
                        productCode = "TVTV1401010007";
                        break;
                    }
                    case R.id.ib_month: {
                        shortDesc = "30일 다시보기 이용권";
                        price = prices[2];
                        productCode = "TVTV1401010030";
                        break;
                    }
                    case R.id.ib_threemonth: {
                        shortDesc = "90일 다시보기 이용권";
                        price = prices[3];
                        productCode = "TVTV1401010090";
                        break;
                    }
                    case R.id.ib_sixmonth: {
                        shortDesc = "180일 다시보기 이용권";
                        price = prices[4];
                        productCode = "TVTV1401010180";
                        break;
                    }
                }

                if(!TextUtils.isEmpty(productCode)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TermBuyActivity.this);
                    final View bill = getLayoutInflater().inflate(R.layout.dialog_bill, null);
                    builder.setView(bill);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    TextView tv_product = bill.findViewById(R.id.tv_product);
                    TextView tv_price   = bill.findViewById(R.id.tv_price);
                    // Despite its name this view shows the deduction: the price prefixed with "-".
                    TextView tv_plus_cash   = bill.findViewById(R.id.tv_minus_cash);
                    TextView tv_mycash  = bill.findViewById(R.id.tv_mycash);
                    TextView tv_cash_result = bill.findViewById(R.id.tv_cash_result);
                    TextView tv_submit  = bill.findViewById(R.id.tv_submit);
                    TextView tv_cancel  = bill.findViewById(R.id.tv_cancel);


                    tv_product.setText(shortDesc);
                    tv_price.setText(price + "캐시");
                    tv_plus_cash.setText("-" + price);

                    // point must parse as an int; otherwise NumberFormatException ends the click.
                    int myCash = Integer.parseInt(((TVSelrimexUser)LoginUser.getInstance().getUser()).point);
                    tv_mycash.setText(NumberFormat.getInstance().format(myCash));

                    Timber.e("price %s ", Integer.parseInt(price.replaceAll(",", "")));

                    // Commas are stripped before parsing, so a price of "15,000" counts as 15000.
                    // With 20000 points the result is 5000; with 10000 points it is -5000, which
                    // takes the charge branch below.
                    int result = myCash - Integer.parseInt(price.replaceAll(",", ""));
                    tv_cash_result.setText(NumberFormat.getInstance().format(result));


                    // A negative result turns the submit action into opening the charge dialog
                    // instead of buying.
                    if(result < 0) {
                        tv_submit.setText("캐시 충전하기");
                        tv_submit.setOnClickListener(v1 -> {
                            if(alertDialog != null) {
                                alertDialog.dismiss();
                            }
                            showCashDialog();
                        });
                    } else {
                        tv_submit.setText("구매하기");
                        // productCode is reassigned in the switch, so it is not effectively final;
                        // the lambda captures this final copy instead.
                        final String code = productCode;
                        tv_submit.setOnClickListener(v1 -> {
                            if(alertDialog != null) {
                                alertDialog.dismiss();
                            }
                            // The tapped product button stays disabled until setReleaseButton is
                            // called with it, which blocks repeat taps on that product while the
                            // request runs.
                            v.setEnabled(false);
                            presenter.getTermBuy(code, v);
                        });
                    }

                    tv_cancel.setOnClickListener(v1 -> {
                        if(alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    });
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.need_tvchosun_user, Toast.LENGTH_SHORT).show();
            }
        } else {
            showLoginDialog();
        }
    }



}
