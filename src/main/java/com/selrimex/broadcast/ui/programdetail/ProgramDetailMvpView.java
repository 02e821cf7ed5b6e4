/*
 * The calls the presenter makes on its view: showing loading, delivering the loaded ProgramInfo,
 * showing an error, and supplying a Context.
 */
package com.selrimex.broadcast.ui.programdetail;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;

public interface ProgramDetailMvpView extends MvpView {

    void setLoading(boolean isLoading);
    void setProgramList(ProgramInfo program);
    void setErrorView();
    Context getContext();
}
