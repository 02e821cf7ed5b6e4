/*
 * Lists the screen callbacks the package-list presenter uses: list delivery, loading and empty
 * states, a row's purchase update, and a Context for toasts.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.data.remote.vo.PackageInfoList;

public interface PackageListMvpView extends MvpView {
    void setPackageInfoList(PackageInfoList packageInfoList);
    void setLoading(boolean isLoading);
    void setEmptyView();
    void setBillChanged(int position);

    Context getContext();
}
