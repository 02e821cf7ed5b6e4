/*
 * Redeems a code for the logged-in TVSelrimexUser. getTermBuy checks login and user type, then
 * calls codeVod; status "00" chains a user-info fetch that refreshes the LoginUser singleton,
 * records an analytics goal and reports success to the view. Other statuses lead to a cash dialog,
 * to a logout with a login prompt, or to a load-fail toast. A single Disposable field holds the
 * current request, and both a new call and detachView dispose it. Each view call checks
 * isViewAttached, because results can arrive after the view is gone.
 */
package com.selrimex.broadcast.ui.mypage;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.lanrero.logger.analytics.Analytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class TermBuyPresenter extends BasePresenter<TermBuyMvpView> {

  private APIService apiService;
  private Disposable disposable;

  public TermBuyPresenter(APIService apiService){
    this.apiService = apiService;
  }

  @Override
  public void attachView(TermBuyMvpView mvpView) {
    super.attachView(mvpView);
  }

  @Override
  public void detachView() {
    super.detachView();
    if (disposable != null)
      disposable.dispose();
  }

  /**
   * The view passed in is handed back through setReleaseButton once codeVod answers or fails, or
   * at once when the login checks fail.
   */
  public void getTermBuy(String code, View view) {
    if (LoginUser.getInstance().isLogin()) {
      if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser) {
        // Disposing first means a repeat call cancels the earlier request instead of letting two
        // results race for the view.
        if (disposable != null) disposable.dispose();
        if (isViewAttached()) getMvpView().setLoading(true);
        disposable = apiService.codeVod(((TVSelrimexUser) LoginUser.getInstance().getUser()).encode_key, code)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(data -> {
                  Timber.e("result %s", data.data.status);
                  if (TextUtils.equals(data.data.status, "00")) {
                    // Reassigning disposable keeps the chained info request cancellable by
                    // detachView and by the next getTermBuy call.
                    disposable = apiService.getTVSelrimexUserInfo(((TVSelrimexUser) LoginUser.getInstance().getUser()).encode_key)
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(data2 -> {
                              // The key and email are copied from the current user onto the fresh
                              // data before it replaces that user, so the stored user keeps them.
                              data2.data.encode_key = ((TVSelrimexUser) LoginUser.getInstance().getUser()).encode_key;
                              data2.data.user_email = ((TVSelrimexUser) LoginUser.getInstance().getUser()).user_email;
                              LoginUser.getInstance().setTvSelrimexUser(data2.data);
                              // Revenue comes from a fixed code table. For example, code
                              // "TVTV1401010030" gives 15000, and any code not listed gives 0.
                              int revenue = TextUtils.equals("TVTV1401010001",code) ? 4000 : TextUtils.equals("TVTV1401010007",code) ? 8000 : TextUtils.equals("TVTV1401010030",code) ? 15000 : TextUtils.equals("TVTV1401010090",code) ? 38000 : TextUtils.equals("TVTV1401010180",code) ? 72000 : 0;
                              Analytics.getInstance().setGoal(8,revenue);
                              Analytics.getInstance().setGoalProduct(new String[]{code});
                              Analytics.getInstance().setGoalProductType(new String[]{"TYPE1"});
                              if (isViewAttached())
                                getMvpView().showSuccess(code);
                            }, er -> {
                              if (isViewAttached())
                                Toast.makeText(getMvpView().getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                            });
                  } else if (TextUtils.equals(data.data.status, "43")) {
                    if (isViewAttached())
                      getMvpView().showCashDialog();
                  } else if (TextUtils.equals(data.data.status, "10") || TextUtils.equals(data.data.status, "14") || TextUtils.equals(data.data.status, "15")) {
                    // The logout runs even with no view attached, so the session is cleared
                    // whether or not anyone sees the prompt.
                    LoginUser.getInstance().logOutUser();
                    if (isViewAttached()) {
                      Toast.makeText(getMvpView().getContext(), R.string.invalid_token, Toast.LENGTH_SHORT).show();
                      getMvpView().showLoginDialog();
                    }
                  } else {
                    if (isViewAttached())
                      Toast.makeText(getMvpView().getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                  }

                  // This runs after every codeVod status, "00" included, so the button comes back
                  // before the chained info request has finished.
                  if (isViewAttached())
                    getMvpView().setReleaseButton(view);
                }, error -> {
                  // When codeVod errors, no status branch runs: the view only shows its error
                  // state and releases the button.
                  Timber.e("throw %s", error.toString());
                  if (isViewAttached()) {
                    getMvpView().setErrorView();
                    getMvpView().setReleaseButton(view);
                  }
                });
      } else {
        // A logged-in user of another type gets a toast and the login dialog, and no request is
        // sent.
        if (isViewAttached()) {
          Toast.makeText(getMvpView().getContext(), R.string.need_tvchosun_user, Toast.LENGTH_SHORT).show();
          getMvpView().setReleaseButton(view);
          getMvpView().showLoginDialog();
        }
      }
    } else {
      if (isViewAttached()) {
        Toast.makeText(getMvpView().getContext(), R.string.need_login, Toast.LENGTH_SHORT).show();
        getMvpView().setReleaseButton(view);
        getMvpView().showLoginDialog();
      }
    }
  }
}
