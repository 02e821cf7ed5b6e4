/*
 * Declares what the content-detail screen offers to code that drives it: loading, error and
 * no-video states, video and ad playback with skip timing, the detail item list, like state,
 * toasts by resource id, purchase and cash-failure dialogs, player release, closing the screen,
 * and a Context.
 */
package com.selrimex.broadcast.ui.detail;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.smr.SMRResultAd;

import java.util.List;

public interface ContentDetailMvpView extends MvpView {

    void showLoading(boolean loading);
    void showContentVideo(String url);
    void setSkipView(int sec);
    void showNextAd(SMRResultAd ad, int i);
    void setContent(List<DetailItem> detailItems);
    void setErrorView();
    void setNoVideo();
    void setPlayUrl();
    void finishActivity();
    void setLike(boolean isLike);
    void sendToast(int resid);
    void cashFailDialog();
    void showPurChaseDialog(String cash);
    void releasePlayers();
    Context getContext();
}
