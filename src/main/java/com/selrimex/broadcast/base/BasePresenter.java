package com.selrimex.broadcast.base;

/**
 * Holds the view between attachView and detachView. Replies that arrive after detachView find no
 * view: isViewAttached() is false and getMvpView() returns null.
 */
public class BasePresenter<V extends MvpView> {

    private V mvpView;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        mvpView = null;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public V getMvpView() {
        return mvpView;
    }
}
