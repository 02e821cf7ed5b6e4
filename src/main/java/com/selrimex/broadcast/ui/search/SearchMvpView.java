/*
 * View contract for the combined search screen, which receives the whole SearchResult at once
 * rather than page by page.
 */
package com.selrimex.broadcast.ui.search;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.data.remote.vo.SearchResult;

public interface SearchMvpView extends MvpView {
  Context getContext();
  void showLoading(boolean loading);
  void setResult(SearchResult searchResult);
  void showError();
}
