/*
 * Declares what the on-air plus screen must offer: listing content, playing content video or the
 * next ad, showing skip time, blocking the player, loading and error states, and closing.
 */
package com.selrimex.broadcast.ui.onairplus;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.smr.SMRResultAd;

import java.util.List;

public interface OnAirPlusMvpView extends MvpView {

    Context getContext();

    void setContent(List<OnAirPlusItem> items);

    void setPlayUrl();

    void finishActivity();

    void showContentVideo(String videoUrl, String watermarkUrl);

    void showNextAd(SMRResultAd smrResultAd, int adCode);

    void setSkipView(int skipTime);

    void blockPlayer();

    void showLoading(boolean isShow);

    void setErrorView();
}
