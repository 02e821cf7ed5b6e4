/*
 * Loads one program's info for a ProgramDetailMvpView. loadProgramInfo cancels any earlier
 * request, marks the view as loading, fetches on the io scheduler, and delivers the result on the
 * main thread. The result or the error reaches the view only while it is still attached, and
 * detachView disposes of the pending request.
 */
package com.selrimex.broadcast.ui.programdetail;

import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.lanrero.logger.analytics.Analytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProgramDetailPresenter extends BasePresenter<ProgramDetailMvpView> {

    private APIService apiService;
    private Disposable disposable;

    public ProgramDetailPresenter(APIService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void attachView(ProgramDetailMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (disposable != null) disposable.dispose();
    }

    public void loadProgramInfo(String p_id) {
        // Disposing of the earlier request keeps an older response from arriving after a newer
        // one.
        if (disposable != null) disposable.dispose();

        if (isViewAttached()) {
            getMvpView().setLoading(true);
        }

        disposable = apiService.getProgramInfo(p_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(info -> {
                    // The title, prefixed with "^", is recorded in analytics before the attachment
                    // check, so it is recorded even when no view is attached.
                    Analytics.getInstance().setContents("^" + info.p_title);
                    if (isViewAttached()) {
                        getMvpView().setProgramList(info);
                    }
                }, throwable -> {
                    // Neither callback calls setLoading(false) here.
                    if (isViewAttached()) {
                        getMvpView().setErrorView();
                    }
                });
    }
}
