/*
 * Loads search results one page at a time and hands the view the whole accumulated list after each
 * page. A "TAG" type goes to the tag search endpoint; any other type goes to the general search
 * and takes the clip, VOD or program section matching the type. isLoading blocks overlapping
 * requests, isLast stops paging once a page comes back empty, and loadPage advances after each
 * successful page. Requests run on the io scheduler with results observed on the main thread, and
 * detachView disposes the pending one.
 */
package com.selrimex.broadcast.ui.search;

import android.text.TextUtils;

import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.ui.detail.DetailItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SearchDetailPresenter extends BasePresenter<SearchDetailMvpView> {
  private APIService apiService;
  private PreferencesHelper preferencesHelper;
  private Disposable disposable;

  /**
   * Next page to request, starting at 1; it only moves forward on success, so a failed page is
   * requested again by the next call.
   */
  int loadPage = 1;
  boolean isLoading;
  boolean isLast;

  /**
   * Created on the first result and appended to afterwards; the same list object is passed to the
   * view each time.
   */
  private List<DetailItem> detailItemList;

  public SearchDetailPresenter(APIService apiService,
                               PreferencesHelper preferencesHelper) {
    this.apiService = apiService;
    this.preferencesHelper = preferencesHelper;
  }

  @Override
  public void attachView(SearchDetailMvpView mvpView) {
    super.attachView(mvpView);
  }

  @Override
  public void detachView() {
    super.detachView();
    if (disposable != null) disposable.dispose();
  }

  public void loadSearchResult(String query, String apiType) {
    if (isLoading)
      return;

    if (isLast)
      return;

    // Only reached when no request is in flight, so this disposes a subscription that has already
    // finished.
    if (disposable != null) {
      disposable.dispose();
    }

    isLoading = true;

    if (isViewAttached()) {
      getMvpView().showLoading(true);
    }

    if (TextUtils.equals(apiType, "TAG")) {
      disposable = apiService.getSearchTag(query, loadPage)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(result -> {
            if (detailItemList == null)
              detailItemList = new ArrayList<>();

            if (result != null && result.contents != null && !result.contents.isEmpty()) {
              detailItemList.addAll(result.contents);
            } else {
              isLast = true;
            }

            int totalCount = result.totalCount;

            // The pre-increment inside the log call is what advances loadPage, so it must stay
            // even if the logging changes.
            Timber.e("result page %s", ++loadPage);

            if (isViewAttached()) {
              getMvpView().setResult(detailItemList, totalCount);
            }

            isLoading = false;
          }, e -> {
            Timber.e("throw %s", e.toString());
            isLoading = false;
            if (isViewAttached()) {
              getMvpView().showError();
            }
          });
    } else {
      disposable = apiService.getSearchAll(apiType, query, loadPage)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(result -> {
            if (detailItemList == null)
              detailItemList = new ArrayList<>();

            // Stays 0 for a type that matches none of the three sections; no items are added then
            // and isLast is left unchanged.
            int totalCount = 0;
            // Matching is case-sensitive: "clip" and "program" in lower case, "VOD" in upper case.
            if (TextUtils.equals("clip", apiType)) {
              totalCount = result != null && result.clip != null ? result.clip.totalCount : 0;
              if (result != null && result.clip != null && result.clip.contents != null && !result.clip.contents.isEmpty()) {
                detailItemList.addAll(result.clip.contents);
              } else {
                isLast = true;
              }
            } else if (TextUtils.equals("VOD", apiType)) {
              if (result != null && result.vod != null && result.vod.contents != null && !result.vod.contents.isEmpty()) {
                detailItemList.addAll(result.vod.contents);
              } else {
                isLast = true;
              }
              totalCount = result != null && result.vod != null ? result.vod.totalCount : 0;
            } else if (TextUtils.equals("program", apiType)) {
              if (result != null && result.program != null && result.program.contents != null && !result.program.contents.isEmpty()) {
                detailItemList.addAll(result.program.contents);
              } else {
                isLast = true;
              }
              totalCount = result != null && result.program != null ? result.program.totalCount : 0;
            }

            Timber.e("result page %s", ++loadPage);

            if (isViewAttached()) {
              getMvpView().setResult(detailItemList, totalCount);
            }

            isLoading = false;
          }, e -> {
            Timber.e("throw %s", e.toString());
            isLoading = false;
            if (isViewAttached()) {
              getMvpView().showError();
            }
          });
    }
  }
}
