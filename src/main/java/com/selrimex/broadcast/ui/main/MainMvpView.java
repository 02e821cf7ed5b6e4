/*
 * Methods a caller uses to hand the main list its items, toggle a loading indicator, show an error
 * view and get a Context.
 */
package com.selrimex.broadcast.ui.main;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.ui.main.vo.MainAdapterItem;

import java.util.List;

public interface MainMvpView extends MvpView {
    void setMainData(List<MainAdapterItem> items);

    Context getContext();

    void showLoading(boolean flag);

    void showErrorView();
}
