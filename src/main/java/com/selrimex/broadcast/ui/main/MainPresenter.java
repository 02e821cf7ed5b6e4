/*
 * Loads the main screen's content and turns it into an ordered list of row objects for the view.
 * loadMainData cancels any earlier request and empties the shared list. It then fetches the main
 * list on an I/O thread and handles the result on the main thread, wrapping each non-empty section
 * in its row type. The view gets that list through setMainData, or an error view if the request
 * fails; detachView cancels a request still in flight.
 */
package com.selrimex.broadcast.ui.main;

import android.text.TextUtils;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.ui.main.vo.BestAdapter;
import com.selrimex.broadcast.ui.main.vo.MainAdapterItem;
import com.selrimex.broadcast.ui.main.vo.MainOnairPlus;
import com.selrimex.broadcast.ui.main.vo.PopularAdapter;
import com.selrimex.broadcast.ui.main.vo.PreviewAdapter;
import com.selrimex.broadcast.ui.main.vo.PromotionAdapter;
import com.selrimex.broadcast.ui.main.vo.RecoAdapter;
import com.selrimex.broadcast.ui.main.vo.ThemeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MainPresenter extends BasePresenter<MainMvpView> {
    /**
     * Created on the first load and cleared, not replaced, on later ones, so every setMainData
     * call passes the same list instance.
     */
    private List<MainAdapterItem> mainAdapterItems;
    /**
     * Holds the request of the latest loadMainData call. It is disposed before a new request
     * starts and on detach, so an older response cannot add rows after a newer load has begun.
     */
    private Disposable disposable;
    private APIService apiService;
    private PreferencesHelper preferencesHelper;

    public MainPresenter(APIService apiService, PreferencesHelper preferencesHelper) {
        this.apiService = apiService;
        this.preferencesHelper = preferencesHelper;
    }

    @Override
    public void attachView(MainMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (disposable != null)
            disposable.dispose();
    }

    public void loadMainData() {
        if (disposable != null)
            disposable.dispose();

        if (mainAdapterItems == null)
            mainAdapterItems = new ArrayList<>();
        else {
            // Clearing happens before the request is sent, so the list stays empty until a
            // response arrives.
            mainAdapterItems.clear();
        }
        // The request runs on the I/O scheduler and both callbacks run on the main thread, so the
        // list is filled and the view updated on the UI thread.
        disposable = apiService.getMainList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(data -> {

            // Section order is fixed: promo, preview, reco, best, theme, then onair and popular,
            // then package and event. Null or empty lists add no section.
            if (data.promo != null && !data.promo.isEmpty()) {
                PromotionAdapter promotionAdapter = new PromotionAdapter();
                promotionAdapter.promo = data.promo;
                mainAdapterItems.add(promotionAdapter);
            }
            if (data.preview != null && !data.preview.isEmpty()) {
                PreviewAdapter previewAdapter = new PreviewAdapter();
                previewAdapter.preViewList = data.preview;
                mainAdapterItems.add(previewAdapter);
            }
            if (data.reco != null && !data.reco.isEmpty()) {
                RecoAdapter recoAdapter = new RecoAdapter();
                recoAdapter.reco = data.reco;
                mainAdapterItems.add(recoAdapter);
            }
            if (data.best != null && !data.best.isEmpty()) {
                BestAdapter bestAdapter = new BestAdapter();
                bestAdapter.best = data.best;
                mainAdapterItems.add(bestAdapter);
            }
            if (data.theme != null && !data.theme.isEmpty()) {
                ThemeAdapter themeAdapter = new ThemeAdapter();
                themeAdapter.themeList = data.theme;
                mainAdapterItems.add(themeAdapter);
            }
            // Defaults to the onair-first order; the empty catch keeps this value of 1 whenever
            // the resource lookup throws.
            int section_raw = 1;
            try {
                section_raw = getMvpView().getContext().getResources().getInteger(R.integer.section_raw);
            } catch (Exception e) {
            }

            // section_raw 값에 따라 온에어+와 인기 섹션의 순서가 달라짐
            if (section_raw == 1) {
                // In this order a null onair adds no row, unlike the other branch.
                if (data.onair != null) {
                    mainAdapterItems.add(data.onair);
                }
                if (data.popular != null && !data.popular.isEmpty()) {
                    PopularAdapter popularAdapter = new PopularAdapter();
                    popularAdapter.popularList = data.popular;
                    mainAdapterItems.add(popularAdapter);
                }
            } else {
                // For example, a response with promo, best and popular filled and all else null
                // gives three rows when section_raw is 1. With any other value it gives four,
                // because an empty onair row is added.
                if (data.popular != null && !data.popular.isEmpty()) {
                    PopularAdapter popularAdapter = new PopularAdapter();
                    popularAdapter.popularList = data.popular;
                    mainAdapterItems.add(popularAdapter);
                }
                // In this order the onair row is always present. A missing onair becomes a
                // MainOnairPlus with null strings and p_turn 0, and that object is also written
                // back into the response.
                if (data.onair== null){
                    data.onair=new MainOnairPlus();
                }
                mainAdapterItems.add(data.onair);
            }
            // The package row (MainAdapter.VIEW_PACKAGE) comes between popular and the event.
            if (data.pack != null) {
                mainAdapterItems.add(data.pack);
            }
            // An event with a null or empty org_id is dropped even when the event object itself
            // exists.
            if (data.event != null && !TextUtils.isEmpty(data.event.org_id)) {
                mainAdapterItems.add(data.event);
            }
            // If the view detached before the response arrived, the list is still built but not
            // shown.
            if (isViewAttached()) {
                getMvpView().showLoading(false);
                getMvpView().setMainData(mainAdapterItems);
            }
            Timber.e("SIZE OF MAIN %s", mainAdapterItems.size());
        }, e -> {
            Timber.e("Throwable %s", e.toString());
            // The list was cleared at the start of the load, so after a failure it stays empty.
            if (isViewAttached()) {
                getMvpView().showLoading(false);
                getMvpView().showErrorView();
            }
        });

    }

}
