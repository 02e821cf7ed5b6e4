/*
 * Callbacks a presenter uses to drive the package detail screen: loading and error states, the row
 * list, the playback URL or a block, closing the screen, and a Context.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.ui.detail.DetailItem;

import java.util.List;

public interface PackageDetailMvpView extends MvpView {

    void finishActivity();

    void showLoading(boolean isLoading);

    void setContent(List<DetailItem> contentList);

    void setErrorView();

    Context getContext();

    void setBlockVideo();

    void setPlayUrl(String playUrl);
}
