/*
 * View contract for the paged search detail screen: the presenter reports loading, the accumulated
 * item list with its total count, or an error.
 */
package com.selrimex.broadcast.ui.search;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.ui.detail.DetailItem;

import java.util.List;

public interface SearchDetailMvpView extends MvpView {
  Context getContext();
  void showLoading(boolean loading);
  void setResult(List<DetailItem> detailItemList, int total);
  void showError();
}
