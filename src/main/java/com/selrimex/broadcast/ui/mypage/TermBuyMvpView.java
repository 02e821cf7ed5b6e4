/*
 * Callbacks TermBuyPresenter drives while redeeming a code: loading state, error view, button
 * release, success, and login or cash prompts.
 */
package com.selrimex.broadcast.ui.mypage;

import android.content.Context;
import android.view.View;

import com.selrimex.broadcast.base.MvpView;

public interface TermBuyMvpView extends MvpView {
  void setLoading(boolean loading);

  void setErrorView();

  void setReleaseButton(View view);

  void showSuccess(String code);

  void showLoginDialog();
  void showCashDialog();

  Context getContext();
}
