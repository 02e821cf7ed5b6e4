/*
 * Runs a single search query and passes the full SearchResult to the view, remembering the query
 * so the screen can read it back with getQuery. Each new call disposes the previous subscription,
 * so only the latest query's result reaches the view; detachView disposes it as well.
 */
package com.selrimex.broadcast.ui.search;

import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.vo.SearchResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class SearchPresenter extends BasePresenter<SearchMvpView> {
  private APIService apiService;
  private PreferencesHelper preferencesHelper;
  private Disposable disposable;

  private SearchResult searchResult;
  private String query;

  public SearchPresenter(APIService apiService,
                         PreferencesHelper preferencesHelper) {
    this.apiService = apiService;
    this.preferencesHelper = preferencesHelper;
  }

  @Override
  public void attachView(SearchMvpView mvpView) {
    super.attachView(mvpView);
  }

  @Override
  public void detachView() {
    super.detachView();
    if (disposable != null) disposable.dispose();
  }

  public String getQuery() {
    return query;
  }

  public void loadSearchResult(String query) {
    this.query = query;

    if (disposable != null) {
      disposable.dispose();
    }

    // Only showLoading(true) is sent; neither callback below sends showLoading(false).
    if (isViewAttached()) {
      getMvpView().showLoading(true);
    }

    disposable = apiService.getSearchResult(query)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(result -> {
          // The latest result is kept in a field as well as delivered, and the view is informed
          // only if it is still attached.
          this.searchResult = result;

          if (isViewAttached()) {
            getMvpView().setResult(searchResult);
          }
        }, e -> {
          Timber.e("throw %s", e.toString());
          if (isViewAttached()) {
            getMvpView().showError();
          }
        });
  }

}
