/*
 * Loads the package list page by page and buys a package for the user, reporting results to an
 * attached PackageListMvpView. loadProgramInfo fetches page loadPage on an io thread, merges the
 * result into the accumulated packageInfoList on the main thread, and hands the whole list to the
 * view. The loading and last-page flags stop overlapping or useless requests. packageBuy redeems a
 * package code and, on success, refreshes the stored user and marks that row as bought. Both calls
 * share one Disposable, and every view call is guarded by isViewAttached.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.text.TextUtils;
import android.widget.Toast;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.vo.PackageInfoList;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUserData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class PackageListPresenter extends BasePresenter<PackageListMvpView> {

    private APIService apiService;
    /**
     * Shared by loading and buying: a purchase cancels a running page load, and a page load
     * started during a purchase cancels the purchase.
     */
    private Disposable disposable;
    /**
     * The next page to request, starting at 1. It is set from the page number the server returns,
     * so a response with page 3 makes the next request ask for page 4.
     */
    private int loadPage = 1;
    private boolean isLoading;
    /**
     * Set once a response brings no contents and never cleared in this class, so every later load
     * is skipped for the life of the presenter.
     */
    private boolean isLast;

    /**
     * Accumulated across pages: later pages append to its contents, and packageBuy indexes into
     * those contents by position.
     */
    private PackageInfoList packageInfoList;

    public PackageListPresenter(APIService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void attachView(PackageListMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        // Resets isLoading because the disposed request will never finish and clear it itself;
        // loadPage, isLast and packageInfoList are kept.
        super.detachView();
        if (disposable != null) disposable.dispose();
        isLoading = false;
    }

    public void loadProgramInfo() {
        if (isLoading) return;
        if (isLast) return;
        if (disposable != null) disposable.dispose();
        isLoading = true;
        if (isViewAttached()) {
            getMvpView().setLoading(true);
        }

        // userId stays null when no one is logged in or the user is not a TVSelrimexUser. The
        // request is still sent.
        String userId = null;
        if (LoginUser.getInstance().isLogin()) {
            LoginItem user = LoginUser.getInstance().getUser();
            if (user instanceof TVSelrimexUser) {
                userId = ((TVSelrimexUser) user).user_id;
            }
        }

        disposable = apiService.getPackageInfoList(loadPage, null, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(packageInfoList -> {
                    // Page 1 replaces the list, while any later page appends its contents and
                    // copies totalCount and page into the existing object.
                    if (loadPage == 1) {
                        this.packageInfoList = packageInfoList;
                    } else {
                        if (packageInfoList.contents != null) {
                            this.packageInfoList.contents.addAll(packageInfoList.contents);
                        }
                        this.packageInfoList.totalCount = packageInfoList.totalCount;
                        this.packageInfoList.page = packageInfoList.page;
                    }

                    if (packageInfoList == null || packageInfoList.contents == null || packageInfoList.contents.isEmpty()) {
                        isLast = true;
                    }
                    loadPage = this.packageInfoList.page + 1;
                    if (isViewAttached()) {
                        getMvpView().setPackageInfoList(this.packageInfoList);
                    }
                    isLoading = false;
                    // The empty view depends on the accumulated list, so an empty later page
                    // leaves the rows already shown.
                    if (this.packageInfoList == null ||
                            this.packageInfoList.contents == null ||
                            this.packageInfoList.contents.isEmpty()) {
                        if (isViewAttached()) {
                            getMvpView().setEmptyView();
                        }
                    }
                    if (isViewAttached()) {
                        getMvpView().setLoading(false);
                    }
                }, th -> {
                    Timber.e("th %s", th.toString());
                    // loadPage is left unchanged on failure, so the next call retries the same
                    // page.
                    isLoading = false;
                    if (isViewAttached()) {
                        if (this.packageInfoList == null ||
                                this.packageInfoList.contents == null ||
                                this.packageInfoList.contents.isEmpty()) {
                            getMvpView().setEmptyView();
                        }
                        getMvpView().setLoading(false);
                    }
                });
    }

    public void packageBuy(String userId, String userEmail, String packageCode, int position) {
        if (disposable != null) disposable.dispose();
        // The load just disposed will never finish, so its flag and spinner are cleared here.
        if (isLoading) {
            isLoading = false;
            if (isViewAttached()) {
                getMvpView().setLoading(false);
            }
        }
        disposable = apiService.codeVod(userId, packageCode)
                .flatMap(response -> {
                    String resultCode = response.data.status;
                    if (TextUtils.equals("00", resultCode)) {
                        return apiService.getTVSelrimexUserInfo(userId);
                    }
                    return Observable.just(resultCode);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    if (o instanceof String) {
                        String resultCode = (String) o;
                        // Codes 10, 14 and 15 log the user out, 34 and 43 have their own messages,
                        // and every other code shows load_fail.
                        if (TextUtils.equals("10", resultCode) ||
                                TextUtils.equals("14", resultCode) ||
                                TextUtils.equals("15", resultCode)) {
                            LoginUser.getInstance().logOutUser();
                            if (isViewAttached()) {
                                Toast.makeText(getMvpView().getContext(), R.string.invalid_token, Toast.LENGTH_SHORT).show();
                            }
                        } else if (TextUtils.equals("34", resultCode)) {
                            if (isViewAttached()) {
                                Toast.makeText(getMvpView().getContext(), "상품 정보가 존재 하지 않습니다.", Toast.LENGTH_SHORT).show();
                            }
                        } else if (TextUtils.equals("43", resultCode)) {
                            // 캐시 잔여가 부족함
                            if (isViewAttached()) {
                                Toast.makeText(getMvpView().getContext(), "보유 캐시가 부족합니다. 캐시 충전 후 이용해주세요.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (isViewAttached()) {
                                Toast.makeText(getMvpView().getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (o instanceof TVSelrimexUserData) {
                        TVSelrimexUserData userData = (TVSelrimexUserData) o;
                        // encode_key and user_email are overwritten with the values passed in
                        // before the user is stored.
                        userData.data.encode_key = userId;
                        userData.data.user_email = userEmail;
                        LoginUser.getInstance().setTvSelrimexUser(userData.data);

                        // bill_type 갱신
                        packageInfoList.contents.get(position).bill_type = 1;
                        // Setting bill_type to 1 matches the adapter's rule that 1 hides the buy
                        // button; the view is then told which position changed.
                        if (isViewAttached()) {
                            getMvpView().setBillChanged(position);
                        }
                    }
                }, th -> {
                    // 실패
                    if (isViewAttached()) {
                        Toast.makeText(getMvpView().getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                    }
                    Timber.e("throwable %s", th.toString());
                });
    }
}
