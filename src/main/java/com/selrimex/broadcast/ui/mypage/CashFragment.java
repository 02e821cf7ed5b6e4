/*
 * Shows the logged-in user's cash balance and a paged, pull-to-refresh history of cash use, or an
 * error message when nobody is logged in or the user is not a TVSelrimexUser. onActivityCreated
 * wires the charge label, the scroll listener and the refresh listener and starts the first load,
 * while onResume re-checks login through setloginUser. getMyCashList fetches pages on an IO thread
 * and handles them on the main thread. It shares loadPage, isLoading, isLast, cashItemList and
 * adapter with setloginUser and the refresh listener, which reset them back to page 1.
 * onDestroyView unbinds the views and disposes any request in flight.
 */
package com.selrimex.broadcast.ui.mypage;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.CashItemList;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.LoginActivity;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;

import timber.log.Timber;

public class CashFragment extends Fragment {

    /**
     * How close to the end the last visible row may come before the next page is requested.
     */
    private static final int visibleThreshold = 2;

    protected Unbinder unbinder;
    private Disposable disposable;

    CashAdapter adapter;
    NumberFormat nf = NumberFormat.getInstance();
    private CashItemList cashItemList;
    /**
     * Next page to request. It starts at 1, rises by one after each successful page and goes back
     * to 1 on reset. Page 1 replaces cashItemList, while later pages append to it.
     */
    int loadPage = 1;
    boolean isLast;
    /**
     * Set while a request is in flight so that scroll events and onResume do not start a second
     * one. It is cleared on both success and error.
     */
    private boolean isLoading;

    private int lastVisibleItem;

    @BindView(R.id.tv_error)                    TextView tvError;
    @BindView(R.id.tv_1)                        TextView tv1;
    @BindView(R.id.tv_mycash)                   TextView tvMycash;
    @BindView(R.id.tv_cash_charge)              TextView tvCashCharge;
    @BindView(R.id.recyclerView)                RecyclerView recyclerView;
    @BindView(R.id.swipe)                       SwipeRefreshLayout swipeRefreshLayout;

    public static CashFragment newInstance() {
        Bundle args = new Bundle();
        CashFragment fragment = new CashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cash, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.e("onResume");
        // Runs on every return to the fragment, so a login or logout made elsewhere shows up here.
        // A new list request is made only for a TVSelrimexUser while loadPage is still 1, so pages
        // already loaded are not fetched again.
        setloginUser();
    }

    /**
     * A TVSelrimexUser sees their point balance. Any other logged-in user, or no login, gets a zero
     * balance, a hidden list with an empty adapter, and paging reset to page 1 so a later login
     * starts fresh.
     */
    public void setloginUser(){
        if (LoginUser.getInstance().isLogin()){
            if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser){
                TVSelrimexUser user = (TVSelrimexUser)LoginUser.getInstance().getUser();
                try {
                    Timber.e("222");
                    // If point cannot be converted to an Integer, the catch shows 0 instead.
                    tvMycash.setText(nf.format(Integer.valueOf(user.point)));
                }catch (Exception e){
                    Timber.e("333");
                    tvMycash.setText("0");
                }
                tvError.setVisibility(View.GONE);
                if (loadPage == 1) {
                    getMyCashList();
                }
            }else{
                Timber.e("444");
                recyclerView.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("NEWS ONE 회원만 사용가능합니다.");
                tvMycash.setText("0");
                adapter = new CashAdapter();
                recyclerView.setAdapter(adapter);
                this.cashItemList = null;
                isLast = false;
                isLoading = false;
                loadPage = 1;
            }
        }else{
            Timber.e("5555");
            tvMycash.setText("0");
            adapter = new CashAdapter();
            recyclerView.setAdapter(adapter);
            isLast = false;
            isLoading = false;
            loadPage = 1;
            recyclerView.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("로그인이 필요 합니다.");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Timber.e("onActivityCreated");

        // Builds the charge label: the first word gets a color span and a bold span over its full
        // length, then the rest is appended unstyled.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString str1;
        str1 = new SpannableString("캐시");
        str1.setSpan(new ForegroundColorSpan(0xFFF54643), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str1.setSpan(new StyleSpan(Typeface.BOLD), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(str1);
        builder.append(" 충전하기");

        tvCashCharge.setText(builder);
        // Tapping the label shows the charge dialog to a TVSelrimexUser, a toast to any other
        // logged-in user, and the login dialog when nobody is logged in.
        tvCashCharge.setOnClickListener(v -> {
            if (LoginUser.getInstance().isLogin()){
                if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser){
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setView(getLayoutInflater().inflate(R.layout.dialog_cash_charge, null));
                    AlertDialog dialog = builder1.create();
                    dialog.show();
                    // findViewById is called after show() because the dialog's content view,
                    // including the inflated layout, is only set up once the dialog is shown.
                    dialog.findViewById(R.id.bt_ok).setOnClickListener(okView -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    });
                    // Opens the same web page as the list footer, then closes the dialog.
                    dialog.findViewById(R.id.bt_goto_web).setOnClickListener(webView -> {
                        if (dialog != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.setData(Uri.parse("http://m.station.example/home.cstv"));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                }else{
                    Toast.makeText(getContext(), R.string.need_tvchosun_user, Toast.LENGTH_SHORT).show();
                }
            }else{
                showLoginDialog();
            }
        });

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                linearLayoutManager.findFirstVisibleItemPosition();
                // The layout manager's item count is the total row count including the footer, not
                // the number on screen. With 20 items plus the footer that is 21, so a load starts
                // once the last visible position reaches 19.
                int visibleItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                if (visibleItemCount <= (lastVisibleItem + visibleThreshold)) {
                    getMyCashList();
                }
            }
        });
        // This is the first load. If it is still running when onResume calls setloginUser, the
        // isLoading check stops a duplicate request.
        getMyCashList();

        // Refresh resets paging and detaches the adapter. The next successful response then
        // creates a fresh CashAdapter, and page 1 replaces the old list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            isLast = false;
            loadPage = 1;
            isLoading = false;
            cashItemList = null;
            adapter = null;
            recyclerView.setAdapter(null);
            getMyCashList();
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }

        // Disposing stops a pending response from reaching the callbacks after the views have been
        // unbound and set to null.
        if (disposable != null){
            disposable.dispose();
        }
    }

    /**
     * Requests the next page for a TVSelrimexUser and otherwise falls back to the logged-out or
     * non-member state. The isAdded check keeps this from running while detached.
     */
    public void getMyCashList(){

        final int line_size = 20;

        if(isAdded()){
            if (LoginUser.getInstance().isLogin()){
                if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser){

                    // This check also throttles the scroll listener, which calls in on every
                    // scroll step.
                    if (isLoading || isLast) return;

                    if (disposable != null){
                        disposable.dispose();
                    }

                    isLoading = true;
                    // The call is made on an IO thread and the response is observed on the main
                    // thread, so the callbacks can touch views directly.
                    disposable = Retrofit2Client.getInstance().getApiService()
                            .getCashUseList(null, null, loadPage, line_size, ((TVSelrimexUser)LoginUser.getInstance().getUser()).encode_key)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(response -> {

                                swipeRefreshLayout.setRefreshing(false);

                                if (response.data == null){
                                }else{
                                    // Status "00" is a successful page. "99" shows a load-failure
                                    // toast and keeps the user logged in. Any other status logs
                                    // the user out, and setloginUser switches the screen to the
                                    // logged-out state.
                                    if (TextUtils.equals(response.data.status, "00")) {

                                        // Page 1 keeps the response object itself and later pages
                                        // add their items to it, so page 1 must have set
                                        // cashItemList first.
                                        if (loadPage == 1){
                                            cashItemList = response.data;
                                        }else{
                                            cashItemList.items.addAll(response.data.items);
                                        }

                                        // loadPage is incremented only on success, so a failed
                                        // page is requested again under the same number.
                                        loadPage++;

                                        if (adapter == null){
                                            adapter = new CashAdapter();
                                            recyclerView.setAdapter(adapter);
                                        }
                                        // The same accumulated list is passed each time. The
                                        // adapter diffs it against its own copy, so only the new
                                        // rows are inserted.
                                        adapter.setCashList(cashItemList.items);

                                        if (adapter.getItemCount() == 0){
                                            recyclerView.setVisibility(View.GONE);
                                            tvError.setVisibility(View.VISIBLE);
                                            tvError.setText("캐시 내역이 존재 하지 않습니다.");
                                        }else{
                                            recyclerView.setVisibility(View.VISIBLE);
                                            tvError.setVisibility(View.GONE);
                                        }

                                    }else {
                                        if (TextUtils.equals("99", response.data.status)) {
                                            Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                                        } else {
                                            LoginUser.getInstance().logOutUser();
                                            setloginUser();
                                        }
                                    }
                                }

                                // Cleared after every response, including failed ones, so the next
                                // scroll can retry.
                                isLoading = false;
                            }, e -> {
                                // Network or parsing errors only stop the refresh spinner, clear
                                // isLoading and log the error. The screen keeps its current state.
                                swipeRefreshLayout.setRefreshing(false);
                                isLoading = false;
                                Timber.e("th %s", e.toString());
                            });
                }else{
                    // Non-members and logged-out users get the error state from setloginUser
                    // instead of a request, and any refresh spinner is stopped.
                    setloginUser();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }else{
                setloginUser();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(getLayoutInflater().inflate(R.layout.dialog_login, null));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // OK closes the dialog and opens LoginActivity. CLEAR_TOP and SINGLE_TOP bring back an
        // existing instance on the back stack instead of stacking a new one.
        alertDialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });

        alertDialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
    }
}
