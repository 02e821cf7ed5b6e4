/*
 * Shows the logged-in user's coupon balance and a paged coupon list for the checked radio tab, and
 * offers dialogs to register a coupon code or use a listed coupon. getMyList, refresh() and the
 * scroll listener share the paging state (loadPage, isLast, isLoading, couponLatestItem and the
 * adapter), and refresh() has to run before a reload so that page 1 replaces the list instead of
 * being appended. The list, register and use requests all go through the one disposable field, so
 * starting any request disposes the one before it. Each action checks LoginUser first, and some
 * server statuses log the user out and redraw the screen through setloginUser.
 */
package com.selrimex.broadcast.ui.mypage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.CouponLatest;
import com.selrimex.broadcast.data.remote.vo.CouponLatestItem;
import com.selrimex.broadcast.data.remote.vo.CouponRegisterItem;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.LoginActivity;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Shows the user's coupon balance, a paged coupon list for the checked tab, and dialogs to
 * register or use a coupon. Lists and coupon actions need a logged-in TVSelrimexUser; other users
 * get a message or a login prompt instead.
 */
public class CouponFragment extends Fragment {

  @BindView(R.id.tv_mycoupon) TextView tvMycoupon;
  @BindView(R.id.tv_1) TextView tv1;
  @BindView(R.id.tv_coupon_register) TextView tvCouponRegister;
  @BindView(R.id.radio) RadioGroup radioGroup;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.tv_error) TextView tvError;
  @BindView(R.id.swipe) SwipeRefreshLayout swipeRefreshLayout;
  protected Unbinder unbinder;

  /**
   * Formats the balance using the default locale, so 12345 becomes "12,345" in a locale that
   * groups thousands with commas.
   */
  NumberFormat nf = NumberFormat.getInstance();
  CouponLatestAdapter couponLatestAdapter;
  /**
   * Holds the accumulated list response: page 1 replaces it and later pages append their items to
   * it.
   */
  CouponLatestItem couponLatestItem;
  private int lastVisibleItem;
  /**
   * Next page to request, starting at 1 and incremented after every "00" list response;
   * setloginUser reads a value of 1 as nothing loaded yet.
   */
  int loadPage = 1;
  /**
   * Set when a page comes back with no items, and blocks further loads until refresh() clears it.
   */
  boolean isLast;
  private boolean isLoading;
  /**
   * Loads the next page when the last visible row is within two of the end: with 10 rows and last
   * visible index 8, 10 <= 8 + 2 is true, so a load starts.
   */
  private static final int visibleThreshold = 2;
  /**
   * Single slot for every request this fragment makes; list loads, registration and coupon use
   * each dispose whatever is in it before subscribing.
   */
  private Disposable disposable;

  public static CouponFragment newInstance() {
    Bundle args = new Bundle();
    CouponFragment fragment = new CouponFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_coupon, container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    Timber.e("onResume");
    // Runs on every resume so that a login or logout made on another screen is shown here.
    setloginUser();

  }

  /**
   * Integer.valueOf throws on null or non-numeric text, so "1500" is shown as "1,500" while null
   * or "abc" falls back to "0".
   */
  public void setCouponCount(TVSelrimexUser user) {
    try {
      int bal = Integer.valueOf(user.coupon);
      tvMycoupon.setText(nf.format(bal));
    } catch (Exception e) {
      tvMycoupon.setText("0");
    }

  }

  /**
   * Updates the count and error text for the current login state. A logged-in TVSelrimexUser gets
   * the count refreshed, and page 1 requested while none has loaded. Any other state clears the
   * list through refresh() and shows a message, without reloading.
   */
  public void setloginUser(){
    if (LoginUser.getInstance().isLogin()){
      if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser){
        setCouponCount((TVSelrimexUser)LoginUser.getInstance().getUser());
        tvError.setVisibility(View.GONE);
        // Fetches only while no page has loaded, so a resume after a successful load keeps the
        // current list; when onActivityCreated's load is still running, isLoading makes this call
        // return at once.
        if (loadPage == 1) getMyList(radioGroup.getCheckedRadioButtonId());
      }else{
        recyclerView.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText("TV SELRIMEX 회원만 사용가능합니다.");
        tvMycoupon.setText("0");
        // Resets paging and detaches the adapter, so once the user logs in again the next load
        // starts at page 1.
        refresh();
      }
    }else{
      recyclerView.setVisibility(View.GONE);
      tvError.setVisibility(View.VISIBLE);
      tvError.setText("로그인이 필요 합니다.");
      tvMycoupon.setText("0");
      refresh();
    }

  }
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Timber.e("onActivityCreated");
    // Builds the register label with its first word in red bold and the rest in the default style.
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    SpannableString myPoint = new SpannableString("쿠폰");
    myPoint.setSpan(new ForegroundColorSpan(0xFFF54643), 0, myPoint.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    myPoint.setSpan(new StyleSpan(Typeface.BOLD), 0, myPoint.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    stringBuilder.append(myPoint);
    stringBuilder.append(" 등록하기");
    tvCouponRegister.setText(stringBuilder);
    final LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(linearLayoutManager);

    recyclerView.setHasFixedSize(true);

    // Fires on every scroll step; repeated calls are absorbed by the isLoading and isLast checks
    // inside getMyList.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView rV, int dX, int dY) {
        super.onScrolled(rV, dX, dY);
        linearLayoutManager.findFirstVisibleItemPosition();
        int totalItemCount = linearLayoutManager.getItemCount();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
          getMyList(radioGroup.getCheckedRadioButtonId());
        }
      }
    });

    // Initial load for the checked tab; refresh() first so the state starts at page 1 with no
    // adapter.
    refresh();
    getMyList(radioGroup.getCheckedRadioButtonId());
    // Pull-to-refresh throws away all loaded pages and reloads from page 1; the spinner is stopped
    // in the request callbacks or the login branches of getMyList.
    swipeRefreshLayout.setOnRefreshListener(() -> {
      swipeRefreshLayout.setRefreshing(true);
      refresh();
      getMyList(radioGroup.getCheckedRadioButtonId());
    });
  }

  /**
   * Disposing the pending request keeps its callbacks from touching views that have just been
   * unbound.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
    if (disposable != null){
      disposable.dispose();
    }
  }

  /**
   * type is a radio button id. R.id.rg1 loads getUseCouponList, and any other id loads
   * getLatestCouponList. The request is skipped when the fragment is detached, a load is running,
   * or isLast is set. A logged-out or non-TVSelrimexUser caller only gets the UI reset and the
   * spinner stopped.
   */
  public void getMyList(int type) {
    // A callback can arrive after the fragment is detached, and isAdded() stops a new request from
    // being started then.
    if (isAdded()) {

    if (LoginUser.getInstance().isLogin()){
      if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser){
        if (isLoading) {
          return;
        }
        if (isLast) {
          return;
        }
        // Disposes a registration or use request still in flight, whose callbacks then never run.
        if (disposable != null){
          disposable.dispose();
        }
        // Set before subscribing and cleared in both the success and error callbacks, so only one
        // list request runs at a time.
        isLoading = true;

        Timber.e("type %s", type);

        if (type == R.id.rg1) {

          disposable = Retrofit2Client.getInstance()
              .getApiService()
              .getUseCouponList(((TVSelrimexUser)LoginUser.getInstance().getUser()).encode_key, loadPage)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(data -> {
                if (data.data != null) {
                  if (TextUtils.equals(data.data.status,"00")){
                    ((TVSelrimexUser)LoginUser.getInstance().getUser()).coupon = String.valueOf(data.data.totalCount);
                    setCouponCount((TVSelrimexUser)LoginUser.getInstance().getUser());

                    // Page 1 replaces the stored response and later pages append their items to
                    // it, so the adapter always receives the full list loaded so far.
                    if (loadPage == 1) {
                      couponLatestItem = data.data;
                    } else {
                      couponLatestItem.items.addAll(data.data.items);
                    }

                    // Incremented even when the page is empty; isLast then stops further requests.
                    loadPage++;
                    if (data.data.items == null || data.data.items.isEmpty()) {
                      isLast = true;
                    }

                    // The adapter is created lazily because refresh() sets it to null; its click
                    // handler passes only CouponLatest items on to doUseCoupon.
                    if (couponLatestAdapter == null) {
                      couponLatestAdapter =
                          new CouponLatestAdapter((item, position) -> {

                            if (item instanceof CouponLatest) {
                              doUseCoupon((CouponLatest)item, position);
                            }
                          });
                      recyclerView.setAdapter(couponLatestAdapter);
                    }

                    couponLatestAdapter.setCashList(couponLatestItem.items);
                    // Checks the adapter's count after the update, so an empty first page shows
                    // the no-history message in place of the list.
                    if (recyclerView.getAdapter().getItemCount() == 0) {
                      recyclerView.setVisibility(View.GONE);
                      tvError.setVisibility(View.VISIBLE);
                      tvError.setText("내역이 존재 하지 않습니다.");
                    } else {
                      recyclerView.setVisibility(View.VISIBLE);
                      tvError.setVisibility(View.GONE);
                    }
                  }else if (TextUtils.equals("99", data.data.status)) {
                    Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                  }else{
                    LoginUser.getInstance().logOutUser();
                    setloginUser();
                  }
                }
                // Also runs when data.data is null, so the loading flag and spinner are always
                // reset after a response.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
              }, th -> {
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                Timber.e("th %s", th.toString());
              });
        } else {
          // Same flow as the rg1 branch, except that the balance is not updated from this
          // response.
          disposable = Retrofit2Client.getInstance()
              .getApiService()
              .getLatestCouponList(((TVSelrimexUser)LoginUser.getInstance().getUser()).encode_key, loadPage)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(data -> {
                if (data.data != null) {
                  if (TextUtils.equals(data.data.status,"00")){

                    if (loadPage == 1) {
                      couponLatestItem = data.data;
                    } else {
                      couponLatestItem.items.addAll(data.data.items);
                    }

                    loadPage++;
                    if (data.data.items == null || data.data.items.isEmpty()) {
                      isLast = true;
                    }

                    if (couponLatestAdapter == null) {
                      couponLatestAdapter =
                          new CouponLatestAdapter((item, position) -> {

                            if (item instanceof CouponLatest) {
                              doUseCoupon((CouponLatest)item, position);
                            }
                          });
                      recyclerView.setAdapter(couponLatestAdapter);
                    }

                    couponLatestAdapter.setCashList(couponLatestItem.items);
                    if (recyclerView.getAdapter().getItemCount() == 0) {
                      recyclerView.setVisibility(View.GONE);
                      tvError.setVisibility(View.VISIBLE);
                      tvError.setText("내역이 존재 하지 않습니다.");
                    } else {
                      recyclerView.setVisibility(View.VISIBLE);
                      tvError.setVisibility(View.GONE);
                    }

                  }else if (TextUtils.equals("99", data.data.status)) {
                    Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                  }else{
                    LoginUser.getInstance().logOutUser();
                    setloginUser();
                  }
                }
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
              }, th -> {
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                Timber.e("th %s", th.toString());
              });
        }
      }else{
        // setloginUser does not call getMyList in this state, so the two methods do not recurse.
        setloginUser();
        swipeRefreshLayout.setRefreshing(false);
      }
    }else{
      setloginUser();
      swipeRefreshLayout.setRefreshing(false);
    }
    }
  }

  /**
   * Called for the button being unchecked as well as the one being checked; only the checked call
   * resets and loads the new tab.
   */
  @OnCheckedChanged({ R.id.rg1, R.id.rg2 }) public void onRadioButtonCheckChanged(
      CompoundButton button, boolean checked) {
    if (checked) {

      if (button.getId() == R.id.rg1) {
        Timber.e("type before !!  %s", button.getId());
      }
      refresh();
      getMyList(button.getId());
    }
  }

  /**
   * Clears isLoading too, so the load that follows is not blocked by a request from the previous
   * tab; getMyList then disposes that request.
   */
  private void refresh() {
    isLast = false;
    loadPage = 1;
    isLoading = false;
    couponLatestItem = null;
    couponLatestAdapter = null;
    recyclerView.setAdapter(null);

  }

  @OnClick(R.id.tv_coupon_register) public void registerCoupon() {
    if (LoginUser.getInstance().isLogin()){
      if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser) {
        Builder builder = new Builder(getActivity());
        builder.setView(getLayoutInflater().inflate(R.layout.framgent_coupon_register, null));
        AlertDialog dialog = builder.create();
        // The dialog's views are looked up after show(), once its content has been installed.
        dialog.show();
        EditText et1 = dialog.findViewById(R.id.et1);
        EditText et2 = dialog.findViewById(R.id.et2);
        EditText et3 = dialog.findViewById(R.id.et3);
        EditText et4 = dialog.findViewById(R.id.et4);
        TextView tvDesc = dialog.findViewById(R.id.tv_desc);
        TextView tvCouponRegister = dialog.findViewById(R.id.tv_coupon_register);
        tvCouponRegister.setOnClickListener(v -> {
          // Each field must hold at least 4 characters after trimming, and the length filters cap
          // each at 4, so every part is exactly 4: "AB12", "CD34", "EF56", "GH78" are sent as
          // "AB12-CD34-EF56-GH78".
          if (et1.getText().toString().trim().length() >= 4 && et2.getText().toString().trim().length() >= 4 && et3.getText().toString().trim().length() >= 4 && et4.getText().toString().trim().length() >= 4) {

            tvDesc.setText("");

            StringBuilder codebuilder = new StringBuilder();

            codebuilder.append(et1.getText().toString().trim())
                .append("-")
                .append(et2.getText().toString().trim())
                .append("-")
                .append(et3.getText().toString().trim())
                .append("-")
                .append(et4.getText().toString().trim());

            // Disabled until the response or error arrives, so one code cannot be sent twice in
            // parallel.
            tvCouponRegister.setEnabled(false);
            if (isAdded()) {
              // Disposing a running list load means its callbacks will not clear isLoading or the
              // spinner, so both are cleared here.
              if (disposable != null){
                disposable.dispose();
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
              }
              disposable = Retrofit2Client.getInstance()
                  .getApiService()
                  .getRegisterCoupon(((TVSelrimexUser)LoginUser.getInstance().getUser()).encode_key, codebuilder.toString())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(Schedulers.io())
                  .subscribe(data -> {
                    if (data.data == null) {
                      Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                    } else {
                      if (TextUtils.equals(data.data.status,"00")){
                        // With status "00", coupon_flag selects the message shown in the dialog;
                        // the dialog stays open so the code can be corrected.
                        if (TextUtils.equals("fail", data.data.coupon_flag)) {
                          tvDesc.setText("발급되지 않은 쿠폰입니다. 다시 한 번 확인 후 입력 바랍니다.");
                        } else if (TextUtils.equals("registed", data.data.coupon_flag)) {
                          tvDesc.setText("이미 등록된 쿠폰입니다. 다시 한 번 확인 후 입력 바랍니다.");
                        } else if (TextUtils.equals("limited", data.data.coupon_flag)) {
                          tvDesc.setText("사용 할 수 없는 쿠폰입니다.");
                        } else if (TextUtils.equals("have", data.data.coupon_flag)) {
                          tvDesc.setText("[" + data.data.name + "] 쿠폰은 1인 1번만 이용가능합니다.");
                        } else if (TextUtils.equals("success", data.data.coupon_flag)) {
                          StringBuilder builder2 = new StringBuilder();
                          // Adds one block per registered item; expdate is read as seconds,
                          // multiplied by 1000 for DateTime's milliseconds, and formatted in the
                          // default time zone.
                          for (int i = 0; i < data.data.items.size(); i++) {
                            CouponRegisterItem item = data.data.items.get(i);
                            builder2.append("<font color=red><b>");
                            builder2.append(item.title);
                            builder2.append("</b></font>");
                            builder2.append(" 쿠폰등록을 완료하였습니다.");
                            builder2.append("<br>등록유효기간<br>");
                            builder2.append(new DateTime(item.expdate * 1000L).toString("yyyy-MM-dd HH:mm"));
                            builder2.append(" 까지<br>");
                          }
                          tvDesc.setText(Html.fromHtml(builder2.toString()));
                          tvCouponRegister.setText("완료");
                          // After success the button becomes a close action that also reloads the
                          // list from page 1, so the new coupon appears.
                          tvCouponRegister.setOnClickListener(v2 -> {
                            if (dialog != null) {
                              dialog.dismiss();
                            }
                            refresh();
                            getMyList(radioGroup.getCheckedRadioButtonId());
                          });
                        }
                      }else if (TextUtils.equals(data.data.status, "10") || TextUtils.equals(data.data.status, "14") || TextUtils.equals(data.data.status, "15")){
                        Toast.makeText(getContext(), R.string.invalid_token, Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                          dialog.dismiss();
                        }
                        LoginUser.getInstance().logOutUser();
                        setloginUser();
                      }else{
                        Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                          dialog.dismiss();
                        }
                      }
                    }
                    // Runs after every response, so the button is usable again on every outcome.
                    if (tvCouponRegister != null) {
                      tvCouponRegister.setEnabled(true);
                    }
                  }, th -> {
                    Timber.e("th %s", th.toString());
                    if (tvCouponRegister != null) {
                      tvCouponRegister.setEnabled(true);
                    }
                    Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                  });
            }
          } else {
            tvDesc.setText("쿠폰 번호를 정확히 입력해 주세요.");
          }
        });

        // Each field is upper-cased as it is typed and holds at most 4 characters.
        et1.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(4) });
        et2.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(4) });
        et3.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(4) });
        et4.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(4) });
      } else {
        Toast.makeText(getContext(), R.string.need_tvchosun_user, Toast.LENGTH_SHORT).show();
      }
    }else{
      // Not logged in: a dialog offers to open LoginActivity.
      Toast.makeText(getContext(), R.string.need_login, Toast.LENGTH_SHORT).show();
      Builder builder1 = new Builder(getActivity());
      builder1.setView(getLayoutInflater().inflate(R.layout.dialog_login, null));
      AlertDialog dialog1 = builder1.create();
      dialog1.show();
      dialog1.findViewById(R.id.bt_ok).setOnClickListener(v -> {
        if (dialog1 != null) {
          dialog1.dismiss();
        }
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // These flags bring an existing LoginActivity to the top of the task instead of stacking
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
      });

      dialog1.findViewById(R.id.bt_cancel).setOnClickListener(v2 -> {
        if (dialog1 != null) {
          dialog1.dismiss();
        }
      });
    }
  }

  /**
   * Confirms and uses one listed coupon, identified by item.idused_coupon; pos is not read here.
   */
  public void doUseCoupon(CouponLatest item, int pos) {
    if (LoginUser.getInstance().isLogin()){
      if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser) {

        Builder builder = new Builder(getActivity());
        builder.setView(getLayoutInflater().inflate(R.layout.dialog_coupon_use, null));
        AlertDialog dialog = builder.create();
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvVodType = dialog.findViewById(R.id.tv_vod_type);
        TextView tvValidDate = dialog.findViewById(R.id.tv_valid_date);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString sPrice = new SpannableString("쿠폰을 사용하시겠습니까?");
        sPrice.setSpan(new ForegroundColorSpan(0xFF000000), 0, sPrice.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(item.coupon_name);
        stringBuilder.append("\n");
        stringBuilder.append(sPrice);
        tvTitle.setText(stringBuilder);
        tvVodType.setText(item.ckind);
        // Start and end times are shown exactly as the server sent them.
        tvValidDate.setText("유효기간 : " + item.start_time + " ~ " + item.end_time + " 까지");

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
          if (dialog != null) {
            dialog.dismiss();
          }
        });

        View tvSubmit = dialog.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(v -> {
          // Disabled while the request runs and enabled again in both callbacks.
          tvSubmit.setEnabled(false);

          if (isAdded()) {
            if (disposable != null){
              // Disposes any list load in flight; unlike registration, isLoading is not cleared
              // here.
              disposable.dispose();
            }
            disposable = Retrofit2Client.getInstance()
                .getApiService()
                .doUseCoupon(((TVSelrimexUser)LoginUser.getInstance().getUser()).encode_key, item.idused_coupon)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(data -> {

                  Timber.e("Result %s", data.data != null ? data.data.coupon_flag : null);
                  if (data.data == null) {
                    Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                  } else {
                    if (TextUtils.equals(data.data.status,"00")){
                      if (TextUtils.equals("success", data.data.coupon_flag)) {
                        Toast.makeText(getContext(), "쿠폰을 사용하였습니다.", Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                          dialog.dismiss();
                        }
                        // Performs the same reset as refresh() and then reloads the checked tab,
                        // so the used coupon's new state is shown.
                        isLast = false;
                        loadPage = 1;
                        isLoading = false;
                        couponLatestItem = null;
                        couponLatestAdapter = null;
                        recyclerView.setAdapter(null);
                        getMyList(radioGroup.getCheckedRadioButtonId());
                      } else {
                        // A "00" status with any other flag shows a failure toast and leaves the
                        // dialog open so the user can try again.
                        Toast.makeText(getContext(), "쿠폰등록에 실패하였습니다.", Toast.LENGTH_SHORT).show();
                      }
                    }else if (TextUtils.equals(data.data.status, "10") || TextUtils.equals(data.data.status, "14") || TextUtils.equals(data.data.status, "15")){
                      Toast.makeText(getContext(), R.string.invalid_token, Toast.LENGTH_SHORT).show();
                      if (dialog != null) {
                        dialog.dismiss();
                      }
                      LoginUser.getInstance().logOutUser();
                      setloginUser();
                    }else{
                      Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                      if (dialog != null) {
                        dialog.dismiss();
                      }
                    }
                  }
                  if (tvSubmit != null) {
                    tvSubmit.setEnabled(true);
                  }
                }, th -> {
                  Timber.e("th %s", th.toString());
                  if (tvSubmit != null) {
                    tvSubmit.setEnabled(true);
                  }
                  Toast.makeText(getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                });
          }
        });
      } else {
        Toast.makeText(getContext(), R.string.need_tvchosun_user, Toast.LENGTH_SHORT).show();
      }
    }else{
      // Not logged in: same login prompt as in registerCoupon.
      Toast.makeText(getContext(), R.string.need_login, Toast.LENGTH_SHORT).show();
      Builder builder1 = new Builder(getActivity());
      builder1.setView(getLayoutInflater().inflate(R.layout.dialog_login, null));
      AlertDialog dialog1 = builder1.create();
      dialog1.show();
      dialog1.findViewById(R.id.bt_ok).setOnClickListener(v -> {
        if (dialog1 != null) {
          dialog1.dismiss();
        }
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
      });

      dialog1.findViewById(R.id.bt_cancel).setOnClickListener(v2 -> {
        if (dialog1 != null) {
          dialog1.dismiss();
        }
      });
    }
  }
}
