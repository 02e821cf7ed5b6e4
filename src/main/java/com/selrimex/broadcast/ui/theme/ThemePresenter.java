/*
 * Loads one theme's content page by page, and the list of all themes, from APIService, then
 * delivers the results on the main thread to an attached ThemeMvpView. Paging is driven by
 * loadPage, isLoading and isLast: each successful response moves to the next page, an empty page
 * marks the end, and refresh resets all three and empties the gathered list. setTid names the
 * theme that page requests use. The theme list is fetched once and then served from memory.
 */
package com.selrimex.broadcast.ui.theme;

import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ThemeInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ThemePresenter extends BasePresenter<ThemeMvpView> {

    /**
     * The next page to request, starting at 1; it goes up after every successful response, even an
     * empty one.
     */
    int loadPage = 1;
    private Disposable disposable;
    private Disposable allDisposable;
    private APIService apiService;
    private List<ContentDetail> contentDetails;
    private List<ThemeInfo> themeInfoList;
    private String t_id;
    private boolean isLoading;
    private boolean isLast;

    public ThemePresenter(APIService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void attachView(ThemeMvpView mvpView) {
        super.attachView(mvpView);
        // Each attach starts a new empty content list, replacing whatever was gathered before.
        contentDetails = new ArrayList<>();
    }

    @Override
    public void detachView() {
        super.detachView();
        if (disposable != null) disposable.dispose();
        if (allDisposable != null) allDisposable.dispose();
    }

    public void refresh() {
        // Cancels a page request that is still running, so its result cannot be appended after the
        // reset.
        if (disposable != null) disposable.dispose();
        this.loadPage = 1;
        this.isLoading = false;
        this.isLast = false;
        if (this.contentDetails == null) {
            this.contentDetails = new ArrayList<>();
        } else {
            this.contentDetails.clear();
        }
        if (isViewAttached()) {
            getMvpView().setContent(this.contentDetails);
        }
    }

    public String getTid() {
        return t_id;
    }

    public void setTid(String t_id) {
        this.t_id = t_id;
    }

    public void loadThemeContentList() {
        if (isViewAttached()) {
            // isLoading blocks overlapping calls, such as repeated scroll triggers, so each page
            // is requested once; isLast blocks all calls after an empty page until refresh.
            if (isLoading) return;
            if (isLast) return;
            if (disposable != null) disposable.dispose();
            isLoading = true;
            if (isViewAttached()) {
                getMvpView().showLoading(isLoading);
            }
            disposable = apiService.getThemeDetailList(t_id, loadPage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(contentDetailList -> {
                        if (contentDetailList.contents == null || contentDetailList.contents.isEmpty()) {
                            Timber.e("isEmpty");
                            isLast = true;
                        } else {
                            // Pages are appended to one growing list and the whole list is sent
                            // each time, for the adapter to diff; a first page of 20 and a second
                            // of 20 send 40 items.
                            this.contentDetails.addAll(contentDetailList.contents);
                        }
                        loadPage += 1;
                        isLoading = false;
                        if (isViewAttached()) {
                            getMvpView().setContent(this.contentDetails);
                        }
                    }, (throwable) -> {
                        // loadPage is left unchanged on error, so the next call asks for the same
                        // page again.
                        isLoading = false;
                        if (isViewAttached()) {
                            getMvpView().setErrorView();
                        }
                    });
        }
    }

    public void loadAllThemeList() {
        if (isViewAttached()) {
            if (allDisposable != null) allDisposable.dispose();
            // Only a null or empty cache starts a request; a failed request leaves the cache
            // empty, so the next call tries again.
            if (themeInfoList == null || themeInfoList.isEmpty()) {
                allDisposable = apiService.getThemeList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(themeInfos -> {
                            this.themeInfoList = themeInfos;
                            if (isViewAttached()) {
                                getMvpView().setAllTheme(this.themeInfoList);
                            }
                        }, (throwable) -> {
                        });
            } else {
                if (isViewAttached()) {
                    getMvpView().setAllTheme(this.themeInfoList);
                }
            }
        }
    }

}
