/*
 * Loads a VOD package's detail for the detail screen and, when the signed-in user has rights to
 * the package, fetches a playable URL for one selected content item. loadPackAuth is the entry
 * point: it may first ask the server about package rights, which can set bill_type to 1, and then
 * always hands over to loadPackageDetail. That load's result decides whether the view gets a play
 * URL, a blocked-video state, a plain content list or a finish request. packageBuy charges for a
 * product, refreshes the stored user and reruns loadPackAuth on the package kept at index 0 of
 * detailItemList. All three methods share one Disposable, so starting any of them cancels a
 * request still running, and detachView cancels the last one.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.text.TextUtils;
import android.widget.Toast;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.PackageDetail;
import com.selrimex.broadcast.data.remote.vo.PackageInfo;
import com.selrimex.broadcast.data.remote.vo.SecureUrlData;
import com.selrimex.broadcast.data.remote.vo.VodWatch;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.detail.DetailItem;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUserData;
import com.lanrero.logger.analytics.Analytics;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PackageDetailPresenter  extends BasePresenter<PackageDetailMvpView> {
    /**
     * Rebuilt by each detail load: index 0 is the PackageInfo, index 1 the content item at
     * currentPosition, then every content item in server order. packageBuy and the SecureUrlData
     * branch read indexes 0 and 1 directly.
     */
    private List<DetailItem> detailItemList;
    /**
     * Index into the package's content list that picks the item to play; set it before loading,
     * since an index outside the list throws inside flatMap and ends in the error view.
     */
    int currentPosition = 0;
    private APIService apiService;
    private PreferencesHelper preferencesHelper;
    /**
     * Holds the one running request; each load or purchase disposes the previous one before
     * replacing it.
     */
    private Disposable disposable;

    public PackageDetailPresenter(APIService apiService, PreferencesHelper preferencesHelper) {
        this.apiService = apiService;
        this.preferencesHelper = preferencesHelper;
    }

    @Override
    public void attachView(PackageDetailMvpView packageDetailMvpView) {
        super.attachView(packageDetailMvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels the pending request so no callback reaches a detached view; the report sent by
        // sendVodWatch is not held here and keeps running.
        if (disposable != null) disposable.dispose();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Only a TVSelrimexUser with a non-empty encode_key gets the authority check. Everyone else goes
     * straight to loading details with bill_type as it came.
     */
    public void loadPackAuth(PackageInfo packageInfo) {
        // Any earlier auth, detail or purchase request is cancelled before a new one starts.
        if (disposable != null) disposable.dispose();
        String encode_key = null;

        // encode_key stays null for signed-out users and for other login kinds, which sends them
        // down the no-auth branch.
        if (LoginUser.getInstance().isLogin()) {
            LoginItem user = LoginUser.getInstance().getUser();
            if (user instanceof TVSelrimexUser) {
                TVSelrimexUser tvSelrimexUser = (TVSelrimexUser) user;
                encode_key = tvSelrimexUser.encode_key;
            }
        }
        if (TextUtils.isEmpty(encode_key)) {
            Timber.e("not login user");
            loadPackageDetail(packageInfo);
        } else {
            // pack auth
            disposable = apiService.getPackageAuthor(encode_key, packageInfo.p_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(package_author_data -> {
                        Timber.e("pack auth");
                        // bill_type becomes 1 only on status "00" together with view_yn "Y";
                        // status "00" with any other view_yn leaves packageInfo untouched.
                        if (TextUtils.equals(package_author_data.data.status, "00")) {
                            if (TextUtils.equals(package_author_data.data.view_yn, "Y")) {
                                packageInfo.myBill_edate = package_author_data.data.limite_date;
                                packageInfo.bill_type = 1;
                                Timber.e("pack auth yyyy %s ", packageInfo.bill_type);

                            }
                        } else {
                            // Statuses "01", "14" and "15" sign the user out; the detail still
                            // loads afterwards with bill_type unchanged.
                            if (TextUtils.equals(package_author_data.data.status, "01") ||
                                    TextUtils.equals(package_author_data.data.status, "14") ||
                                    TextUtils.equals(package_author_data.data.status, "15")) {
                                Timber.e("pack auth log out ");
                                LoginUser.getInstance().logOutUser();
                            }
                        }
                        Timber.e("pack auth gogo ");
                        loadPackageDetail(packageInfo);

                    }, throwable -> {
                        // A failed auth call is not shown to the user; the detail loads as if no
                        // rights check had run.
                        loadPackageDetail(packageInfo);
                    });
        }
    }

    private void loadPackageDetail(PackageInfo packageInfo) {
        Timber.e("pack load %s", packageInfo.bill_type);
        // When reached from loadPackAuth's callback, this disposes the auth request that has just
        // delivered its result.
        if (disposable != null) disposable.dispose();
        // The list is cleared and refilled rather than replaced, so indexes 0 and 1 always refer
        // to the current load.
        if (detailItemList == null) detailItemList = new ArrayList<>();
        else detailItemList.clear();
        detailItemList.add(packageInfo);

        if (isViewAttached()) getMvpView().showLoading(true);

        disposable = apiService.getPackageDetail(packageInfo.p_id, "")
                .flatMap((Function<PackageDetail, ObservableSource<?>>) packageDetail -> {
                    if (packageDetail != null && packageDetail.contents != null && !packageDetail.contents.isEmpty()) {
                        detailItemList.add(packageDetail.contents.get(currentPosition));
                        detailItemList.addAll(packageDetail.contents);
                        if(packageInfo.bill_type==1){
                            Timber.e("pack auth have !!!!!!!!");
                            return apiService.getSecureUrl(packageDetail.contents.get(currentPosition).video_id);

                        }else {
                            Timber.e("pack auth no have !!!!!!!!");
                            return Observable.just(detailItemList);
                        }
                    } else
                        return Observable.just("FINISH");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    if (o instanceof String) {
                        if (TextUtils.equals("FINISH", (String) o)) {
                            if (isViewAttached())
                                getMvpView().finishActivity();
                        }
                    } else if (o instanceof List) {
                        if (isViewAttached()) {
                            Timber.e("33333");
                            getMvpView().setContent(detailItemList);
                        }
                    } else if (o instanceof SecureUrlData) {
                        SecureUrlData secureUrlData = (SecureUrlData) o;
                        // The literal "HTTP Status 400" in secureUrl is treated as no playable
                        // video, and the view is blocked instead of given a URL.
                        if (TextUtils.equals("HTTP Status 400", secureUrlData.data.secureUrl)) {
                            Timber.e("no vod");
                            if (isViewAttached())
                                getMvpView().setBlockVideo();
                        } else {
                            ((ContentDetail) detailItemList.get(1)).video_id = secureUrlData.data.secureUrl;
                            Analytics.getInstance().setProduct(((ContentDetail) detailItemList.get(1)).p_id, ((ContentDetail) detailItemList.get(1)).title);
                            Analytics.getInstance().setProductType("TYPE1");
                            Analytics.getInstance().setCustomTag("mvt1", "PACKAGE");
                            Analytics.getInstance().setPageIdentity("PDV");
                            sendVodWatch(((ContentDetail) detailItemList.get(1)),packageInfo.package_id);
                            if (isViewAttached()) {
                                getMvpView().setPlayUrl(((ContentDetail) detailItemList.get(1)).video_id);
                                getMvpView().setContent(detailItemList);
                            }
                        }
                    }
                }, throwable -> {
                    // Any failure in the chain, including a bad currentPosition or a failed
                    // secure-URL call, ends here and shows the error view.
                    if (isViewAttached())
                        getMvpView().setErrorView();
                    Timber.e("throw %s", throwable.toString());
                });

    }

    public void packageBuy(String encode_key, String userEmail, String productCode, int position, int bill_type) {
        // Starting a purchase cancels a detail load that may still be running.
        if (disposable != null) disposable.dispose();
        disposable = apiService.codeVod(encode_key, productCode)
                .flatMap(packageCodeData -> {
                    String status = packageCodeData.data.status;
                    // Only status "00" records the purchase goal and goes on to reload the user
                    // profile; any other status is passed down as a String to pick the toast.
                    if (TextUtils.equals("00", status)) {
                        Analytics.getInstance().setGoal(9,bill_type);
                        Analytics.getInstance().setGoalProduct(new String[]{productCode});
                        Analytics.getInstance().setGoalProductType(new String[]{"TYPE1"});

                        return apiService.getTVSelrimexUserInfo(encode_key);
                    } else {
                        return Observable.just(status);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    // A String means the purchase failed: "10", "14" and "15" sign the user out
                    // with the invalid_token message, "34" and "43" each get their own fixed
                    // message, and anything else gets load_fail.
                    if (o instanceof String) {
                        String status = (String) o;
                        if (TextUtils.equals("10", status) || TextUtils.equals("14", status) || TextUtils.equals("15", status)) {
                            LoginUser.getInstance().logOutUser();

                            if (isViewAttached())
                                Toast.makeText(getMvpView().getContext(), R.string.invalid_token, Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("34", status)) {
                            if (isViewAttached())
                                Toast.makeText(getMvpView().getContext(), "상품 정보가 존재 하지 않습니다.", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("43", status)) {
                            if (isViewAttached())
                                Toast.makeText(getMvpView().getContext(), "보유 캐시가 부족합니다. 캐시 충전 후 이용해주세요.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (isViewAttached())
                                Toast.makeText(getMvpView().getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                        }
                    } else if (o instanceof TVSelrimexUserData) {
                        TVSelrimexUserData tvSelrimexUserData = (TVSelrimexUserData) o;

                        // The caller's encode_key and email are written into the returned profile
                        // before it replaces the stored user.
                        tvSelrimexUserData.data.encode_key = encode_key;
                        tvSelrimexUserData.data.user_email = userEmail;
                        LoginUser.getInstance().setTvSelrimexUser(tvSelrimexUserData.data);
                        // Reruns the rights check for the package at index 0, so a purchase that
                        // the server now reports as viewable flips bill_type to 1; this needs
                        // loadPackageDetail to have run at least once.
                        loadPackAuth((PackageInfo) detailItemList.get(0));
                    }
                }, throwable -> {
                    if (isViewAttached())
                        Toast.makeText(getMvpView().getContext(), R.string.load_fail, Toast.LENGTH_SHORT).show();
                    Timber.e("throwable %s", throwable.toString());
                });
    }

    /**
     * Records a package play for a TVSelrimexUser only, as streamed ("N") and played from a package
     * ("Y"). Failures are logged and dropped.
     */
    private void sendVodWatch(ContentDetail packageDetail,String goods_code) {
        if (LoginUser.getInstance().isLogin()) {
            LoginItem user = LoginUser.getInstance().getUser();
            if (user instanceof TVSelrimexUser) {
                // Any exception while building or sending the report is swallowed, and the
                // subscription is not kept, so it cannot be cancelled and its result is ignored.
                try {
                    TVSelrimexUser tvSelrimexUser = (TVSelrimexUser) user;
                    VodWatch vodWatch = new VodWatch();
                    vodWatch.encode_key = tvSelrimexUser.encode_key;
                    vodWatch.prod_code = packageDetail.p_id;
                    vodWatch.epis_sub_cnt = packageDetail.p_turn;
                    vodWatch.is_down = "N";
                    vodWatch.is_pack_play = "Y";
                    vodWatch.goods_code = goods_code;
                    apiService.sendVodWatch(vodWatch)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(resultData -> {
                            }, errorThrowable -> Timber.e("throwable %s", errorThrowable.toString()));
                } catch (Exception e) {
                }
            }
        }
    }
}
