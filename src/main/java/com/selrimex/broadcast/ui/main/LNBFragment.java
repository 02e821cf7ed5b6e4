/*
 * Builds the side navigation panel: a header that shows who is logged in, and a list of categories
 * and fixed menu entries that each open another screen. doLoginCheck reads the shared LoginUser
 * singleton and redraws the header. It runs when auto-login finishes, on every resume, and from
 * the header's own click handlers when the login has changed. getCategories fills the adapter once
 * the activity exists, and the adapter's click callback sends Categories items to the program list
 * and string tags to activities or external apps. onDestroyView releases the view bindings and any
 * pending request.
 */
package com.selrimex.broadcast.ui.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.Categories;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.EventActivity;
import com.selrimex.broadcast.ui.like.LikeContentsActivity;
import com.selrimex.broadcast.ui.login.LoginActivity;
import com.selrimex.broadcast.ui.login.LoginStaticClass;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.SocialLoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.mypage.MyPageActivity;
import com.selrimex.broadcast.ui.onairplus.OnAirPlusActivity;
import com.selrimex.broadcast.ui.programlist.ProgramListActivity;
import com.selrimex.broadcast.ui.replay.ReplayActivity;
import com.selrimex.broadcast.ui.schedule.ScheduleActivity;
import com.selrimex.broadcast.ui.setting.SettingActivity;
import com.selrimex.broadcast.ui.setting.webview.SettingWebViewActivity;
import com.facebook.FacebookSdk;
import com.lanrero.logger.analytics.Analytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;

import org.joda.time.DateTime;

import timber.log.Timber;

public class LNBFragment extends Fragment {

    public static LNBFragment newInstance() {
        return new LNBFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.e("fragment resume");
        // Redrawing on resume picks up login changes made while another screen was in front.
        doLoginCheck();
    }

    /**
     * Redraws the header from LoginUser. When the fragment is not attached it only logs, since
     * getContext and the drawable lookups below need an attached context. setOnClickListener
     * replaces any earlier listener, so repeated calls do not stack handlers.
     */
    public void doLoginCheck() {
        if (isAdded()){
            // Logged-in branch: shows the provider line and nickname and hides the login button. A
            // logged-in user that is neither type below leaves the remaining views as they were
            // last drawn.
            if (LoginUser.getInstance().isLogin()) {
                Timber.e("fragment good");
                tv_social_type.setVisibility(View.VISIBLE);
                tv_nick.setVisibility(View.VISIBLE);
                tv_login.setVisibility(View.GONE);

                LoginItem mLoginItem = LoginUser.getInstance().getUser();
                // Only this account type gets the ticket, cash and coupon rows and the bookmark
                // icon; the SocialLoginUser branch hides them.
                if (mLoginItem instanceof TVSelrimexUser) {
                    view_tvchosun.setVisibility(View.VISIBLE);
                    tv_social_type.setText("TV CHOSUN으로 로그인하였습니다.");
                    tv_social_type.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(getContext(), R.drawable.ic_social_selrimex),
                            null, null, null);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String nick = ((TVSelrimexUser) mLoginItem).name;
                    // With an empty nickname, tv_nick is cleared.
                    if (!TextUtils.isEmpty(nick)) {
                        builder.append(nick + "님");
                        // The bold span covers only the nickname, not the appended suffix. For
                        // nick "abc" the span runs from index 0 to 3 and the suffix after it stays
                        // normal weight.
                        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_nick.setText(builder);

                    iv_book.setVisibility(View.VISIBLE);
                    tv_pay_duration.setVisibility(View.VISIBLE);
                    tv_pay_duration2.setVisibility(View.VISIBLE);
                    // An empty or null ticket_title means no active ticket: the first line shows
                    // the no-ticket message and the second line is blanked.
                    if (TextUtils.isEmpty(((TVSelrimexUser) mLoginItem).ticket_title)) {
                        tv_pay_duration.setText("사용중인 이용권이 없습니다.");
                        tv_pay_duration2.setText("");

                    } else {
                        String duration = ((TVSelrimexUser) mLoginItem).ticket_title;

                        // If e_date is missing or not a number, the exception is logged and
                        // tv_pay_duration is cleared. The date is printed in the
                        // device's default time zone.
                        try {
                            // e_date is in seconds
                            DateTime dateTime = new DateTime(Long.parseLong(((TVSelrimexUser) mLoginItem).e_date)*1000L);
                            // Joda treats only ASCII letters as pattern symbols, so the pattern
                            // prints a four-digit year and two-digit month and day joined by dots,
                            // and the trailing text is printed literally.
                            tv_pay_duration.setText(dateTime.toString("yyyy.MM.dd 까지"));
                        } catch (Exception e) {
                            Timber.e("e %s", e.toString());
                            tv_pay_duration.setText("");
                        }
                        // The ticket title is shown on the second line even when the date could
                        // not be parsed.
                        tv_pay_duration2.setText(duration);
                    }
                    // Login is checked again at click time because it may have changed since the
                    // header was drawn. If the user is no longer a TVSelrimexUser, the header is
                    // redrawn instead of opening MyPage.
                    tv_pay_duration2.setOnClickListener(v -> {
                        if (LoginUser.getInstance().isLogin() && LoginUser.getInstance().getUser() instanceof TVSelrimexUser){
                            startActivity(MyPageActivity.intent(getActivity(), 0));
                        }else {
                            doLoginCheck();
                        }
                    });

                    // Delegates to the second line's listener, so both ticket lines share one
                    // login recheck and the same MyPage target.
                    tv_pay_duration.setOnClickListener(v -> {
                        tv_pay_duration2.callOnClick();
                    });

                    // Defaults to "0", so a null, non-numeric or out-of-int-range value such as
                    // "3000000000" shows zero instead of failing. Otherwise NumberFormat adds
                    // locale grouping, e.g. "12345" becomes "12,345" where commas group digits.
                    String point = "0";
                    try {
                        point = NumberFormat.getInstance().format(Integer.parseInt(((TVSelrimexUser) mLoginItem).point));
                        Timber.e("e point %s", point);
                    } catch (Exception e) {
                        Timber.e("e %s", e.toString());
                    }
                    tv_cash1.setText(point + " 캐시");
                    // Same recheck as the ticket rows, but opens MyPage with 1 instead of 0.
                    tv_cash1.setOnClickListener(v -> {
                        if (LoginUser.getInstance().isLogin() && LoginUser.getInstance().getUser() instanceof TVSelrimexUser){
                            startActivity(MyPageActivity.intent(getActivity(), 1));
                        }else {
                            doLoginCheck();
                        }
                    });

                    // Parsed and formatted like point, falling back to "0" on a null, non-numeric
                    // or out-of-range value.
                    String coupon = "0";
                    try {
                        coupon = NumberFormat.getInstance().format(Integer.parseInt(((TVSelrimexUser) mLoginItem).coupon));
                        Timber.e("e point %s", coupon);
                    } catch (Exception e) {
                        Timber.e("e %s", e.toString());
                    }
                    tv_coupon1.setText(coupon + " 장");
                    // Each header row passes its own number to MyPageActivity.intent: 0 for the
                    // ticket lines, 1 for cash, 2 for coupons.
                    tv_coupon1.setOnClickListener(v -> {
                        if (LoginUser.getInstance().isLogin() && LoginUser.getInstance().getUser() instanceof TVSelrimexUser){
                            startActivity(MyPageActivity.intent(getActivity(), 2));
                        }else {
                            doLoginCheck();
                        }
                    });

                } else if (mLoginItem instanceof SocialLoginUser) {
                    // Hides view_tvchosun and the bookmark icon, which the TVSelrimexUser branch
                    // makes visible.
                    view_tvchosun.setVisibility(View.GONE);
                    Timber.e("fragment good 2222");
                    iv_book.setVisibility(View.GONE);
                    SocialLoginUser.SocialType type = ((SocialLoginUser) mLoginItem).social_type;
                    // Each of the four providers gets its own label and left icon. Any other type
                    // leaves the provider line with the text and icon it had before.
                    if (type == SocialLoginUser.SocialType.FACEBOOK) {
                        tv_social_type.setText("페이스북 계정으로 로그인하였습니다.");
                        Drawable img = ContextCompat.getDrawable(getContext(), R.drawable.ic_social_facebook);
                        tv_social_type.setCompoundDrawablesWithIntrinsicBounds(
                                img,
                                null, null, null);

                    } else if (type == SocialLoginUser.SocialType.NAVER) {
                        tv_social_type.setText("네이버 계정으로 로그인하였습니다.");
                        Drawable img = ContextCompat.getDrawable(getContext(), R.drawable.ic_social_naver);
                        tv_social_type.setCompoundDrawablesWithIntrinsicBounds(
                                img,
                                null, null, null);

                    } else if (type == SocialLoginUser.SocialType.GOOGLE) {
                        tv_social_type.setText("구글 계정으로 로그인하였습니다.");
                        Drawable img = ContextCompat.getDrawable(getContext(), R.drawable.ic_social_google);
                        tv_social_type.setCompoundDrawablesWithIntrinsicBounds(
                                img,
                                null, null, null);

                    } else if (type == SocialLoginUser.SocialType.KAKAO) {
                        tv_social_type.setText("카카오톡 계정으로 로그인하였습니다.");
                        Drawable img = ContextCompat.getDrawable(getContext(), R.drawable.ic_social_kakao);
                        tv_social_type.setCompoundDrawablesWithIntrinsicBounds(
                                img,
                                null, null, null);
                    }

                    // Same nickname formatting as the TVSelrimexUser branch, bolding only the
                    // name.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String nick = ((SocialLoginUser) mLoginItem).nick_name;
                    if (!TextUtils.isEmpty(nick)) {
                        builder.append(nick + "님");
                        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_nick.setText(builder);
                }

            } else {
                // Logged out: hides the account views and shows the login button, whose click goes
                // to loginClick.
                view_tvchosun.setVisibility(View.GONE);
                tv_social_type.setVisibility(View.GONE);
                iv_book.setVisibility(View.GONE);
                tv_nick.setVisibility(View.GONE);
                tv_login.setVisibility(View.VISIBLE);
            }
        }else {
            // Nothing is drawn while detached, because getContext can return null then.
            Timber.e("fragment error");
        }
    }

    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView calls unbind to clear the bound view
     * fields and click listeners.
     */
    protected Unbinder unbinder;

    /**
     * These fields are assigned when the view is bound and reset to null on unbind, so they are
     * usable only between onCreateView and onDestroyView.
     */
    @BindView(R.id.lnb_recylerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_login) View tv_login;
    @BindView(R.id.tv_social_type) TextView tv_social_type;
    @BindView(R.id.tv_nick) TextView tv_nick;
    @BindView(R.id.tv_pay_duration) TextView tv_pay_duration;
    @BindView(R.id.tv_pay_duration2) TextView tv_pay_duration2;
    @BindView(R.id.tv_cash1) TextView tv_cash1;
    @BindView(R.id.tv_coupon1) TextView tv_coupon1;
    @BindView(R.id.iv_book) ImageView iv_book;
    @BindView(R.id.view_tvchosun) View view_tvchosun;

    /**
     * Created in onCreateView. The click lambda reads this field at click time, after assignment,
     * to pass the whole category list on.
     */
    LNBAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lnb, container, false);
        unbinder = ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LNBAdapter((item, position) -> {
            if (item instanceof Categories) {
                // Passes the full category list plus the clicked position, not just the clicked
                // item.
                startActivity(ProgramListActivity.intent(getActivity(), adapter.getCategoriesList(), position));
            } else if (item instanceof String) {
                String tag = (String) item;
                // String items are menu tags. Each known tag opens its screen, most after
                // recording an Analytics page identity; an unknown tag does nothing.
                if (TextUtils.equals("VOD", tag)) {
                    Analytics.getInstance().setPageIdentity("Replay");
                    Intent intent = new Intent(getActivity(), ReplayActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings back an existing instance in the task and
                    // clears what is above it instead of stacking a second copy. The other in-app
                    // entries use the same flags.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (TextUtils.equals("ONAIRPLUS", tag)) {
                    Analytics.getInstance().setPageIdentity("OnairPlus");
                    Intent intent = new Intent(getActivity(), OnAirPlusActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (TextUtils.equals("EVENT", tag)) {
                    Analytics.getInstance().setPageIdentity("Event");
                    Intent intent = new Intent(getActivity(), EventActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (TextUtils.equals("SCHEDULE", tag)) {
                    Analytics.getInstance().setPageIdentity("TvGuide");
                    Intent intent = new Intent(getActivity(), ScheduleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (TextUtils.equals("ZAMSTER", tag)) {
                    // open the app if installed, otherwise its store page
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zamsterdeeplink://zamster"));
                        // NEW_TASK starts the external app in its own task rather than on top of
                        // this app's stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }catch (Exception e){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.zamster"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                } else if (TextUtils.equals("BROADCAST", tag)) {
                    // Same install-or-store fallback as the tag above, with a different deep link
                    // and store id.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("newsdeeplink://tvchosunnews"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }catch (Exception e){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selrimex.tvcm"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                } else if (TextUtils.equals("NOTICE", tag)) {
                    // The intent is built with the application context from the Facebook SDK, but
                    // it is still started through this fragment. The notice page name comes from
                    // getIntentNoticeName.
                    startActivity(SettingWebViewActivity.intent(FacebookSdk.getApplicationContext(),
                            SettingWebViewActivity.getIntentNoticeName()));
                }
            }
        });

        recyclerView.setAdapter(adapter);

        // Auto-login runs with the application context and redraws the header when it finishes,
        // whatever the boolean result. doLoginCheck returns early if the fragment has been
        // detached by then.
        new LoginStaticClass().autoLogin(FacebookSdk.getApplicationContext(), new LoginStaticClass.AutologinComplete() {
            @Override
            public void autoLoginComplete(boolean b) {
                Timber.e("fragment login call");
                // Any exception thrown while redrawing is logged and dropped, so it does not leave
                // the callback.
                try {
                    doLoginCheck();
                }catch (Exception e){
                    Timber.e("fragment error ");
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requested here, after onCreateView has created the adapter, so the result has an adapter
        // to fill.
        getCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and removes the click listeners. Disposing stops a
        // pending category request from delivering into the destroyed view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Holds the current category request; getCategories replaces it and onDestroyView disposes it.
     */
    private Disposable disposable;

    public void getCategories() {
        if (isAdded()) {
            // Disposing the previous request first keeps at most one categories call active, so an
            // older response cannot overwrite a newer one.
            if (disposable != null) {
                disposable.dispose();
            }
            // The network call runs on the io scheduler and results arrive on the main thread,
            // where the adapter can be updated.
            disposable = Retrofit2Client.getInstance().getApiService().getCategories()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(categories -> {
                        // Checked again on delivery because the fragment may have been detached
                        // while the request was in flight.
                        if (isAdded()) {
                            if (adapter != null) {
                                adapter.setCategoriesList(categories);
                            }
                        }
                    }, throwable -> {
                    });
        }
    }

    /**
     * Bound to the login button, which doLoginCheck shows only while logged out.
     */
    @OnClick(R.id.tv_login)
    public void loginClick() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Opens SettingActivity with the same reuse flags as the other in-app screens.
     */
    @OnClick(R.id.iv_setting)
    public void settingClick() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Bound to the bookmark icon, which doLoginCheck shows for TVSelrimexUser accounts. The checks
     * below handle a login state that changed after the header was last drawn.
     */
    @OnClick(R.id.iv_book)
    public void bookMarkClick() {
        // Bookmarks are for TVSelrimexUser accounts only. Other logged-in users get a toast, and
        // logged-out users get the login dialog.
        if (LoginUser.getInstance().isLogin()) {
            if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser) {
                Analytics.getInstance().setPageIdentity("Like");
                Intent intent = new Intent(getActivity(), LikeContentsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), R.string.need_tvchosun_user, Toast.LENGTH_SHORT).show();
            }
        } else {
            showLoginDialog();
        }
    }

    /**
     * Shows a dialog from the dialog_login layout: OK dismisses it and opens LoginActivity, cancel
     * only dismisses it.
     */
    private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(getLayoutInflater().inflate(R.layout.dialog_login, null));
        final AlertDialog dialog = builder.create();
        dialog.show();

        // The buttons are looked up only after show(), because AlertDialog installs its content
        // view when first shown and findViewById before that returns null.
        dialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            if (dialog != null) dialog.dismiss();
            Intent intent = new Intent(FacebookSdk.getApplicationContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> {
            if (dialog != null) dialog.dismiss();
        });
    }
}
