/*
 * Loads a logged-in user's bookmarks page by page and deletes selected ones, keeping one
 * accumulated list and pushing each change to the attached BookMarkMvpView. refresh clears that
 * list and restarts from page 1, and scrolling calls loadBookMarkList for later pages. One
 * Disposable holds the current request, and each new load or delete disposes the previous one.
 * isLoading and isLast gate page requests, and the view is touched only while attached.
 */
package com.selrimex.broadcast.ui.like;

import android.text.TextUtils;
import android.view.View;

import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.vo.BookMark;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class BookMarkPresenter extends BasePresenter<BookMarkMvpView> {

    private APIService apiService;
    private PreferencesHelper preferencesHelper;
    private String userId;
    /**
     * Accumulated items across all pages; the same instance is handed to the view after every
     * change.
     */
    private List<BookMark> bookMarks;
    boolean isLoading;
    boolean isLast;
    /**
     * Next page to request; starts at 1 and moves on after each successful response, even an empty
     * one.
     */
    int loadPage = 1;
    private Disposable disposable;

    public BookMarkPresenter(APIService apiService, PreferencesHelper preferencesHelper) {
        this.apiService = apiService;
        this.preferencesHelper = preferencesHelper;
        // userId is set only for a logged-in TVSelrimexUser. Otherwise it stays null and every load
        // or delete ends in neeLogin.
        if(LoginUser.getInstance().isLogin()){
            LoginItem user = LoginUser.getInstance().getUser();
            if(user instanceof TVSelrimexUser) {
                userId = ((TVSelrimexUser) user).user_email;
            }
        }
    }

    @Override
    public void attachView(BookMarkMvpView mvpView) {
        super.attachView(mvpView);
        bookMarks = new ArrayList<>();
    }

    @Override
    public void detachView() {
        super.detachView();
        if(disposable != null)
            disposable.dispose();
    }

    public void refresh(){
        if(bookMarks == null)
            bookMarks = new ArrayList<>();

        bookMarks.clear();
        if(isViewAttached())
            getMvpView().setAdapterNull();

        // Clearing isLoading lets a refresh start even while a page request is pending;
        // loadBookMarkList then disposes that request.
        isLast = false;
        isLoading = false;
        loadPage = 1;
        loadBookMarkList();
    }

    public void loadBookMarkList() {

        if(TextUtils.isEmpty(userId)){
            if(isViewAttached()) {
                getMvpView().neeLogin();
            }
        }
        else {
            // Repeated scroll callbacks land here; this guard drops them while a request is
            // pending or after the last page.
            if (!isLoading && !isLast) {

                if (disposable != null)
                    disposable.dispose();

                isLoading = true;
                if (isViewAttached())
                    getMvpView().setLoading(true);

                disposable = apiService.getBookMarkList(userId, loadPage)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(bookMarkList -> {
                            // A null or empty page marks the end of the list; no more pages are
                            // requested until refresh resets isLast.
                            if (bookMarkList == null || bookMarkList.list == null || bookMarkList.list.isEmpty())  {
                                Timber.e("isEmpty");
                                isLast = true;
                            }
                            else
                                bookMarks.addAll(bookMarkList.list);

                            // The increment sits inside the log call, so removing this line would
                            // stop the page from advancing; after page 1 returns, loadPage is 2.
                            Timber.e("result page %s", ++loadPage);
                            if (isViewAttached())
                                getMvpView().setBookMarkList(bookMarks);

                            isLoading = false;
                        }, throwable -> {
                            Timber.e("throw %s", throwable.toString());
                            isLoading = false;
                            if (isViewAttached())
                                getMvpView().setErrorView();
                        });
            }
        }
    }

    public void delBookMark(HashSet<Integer> list, View v) {

        if(TextUtils.isEmpty(userId)){
            if (v != null)
                v.setEnabled(true);

            if(isViewAttached())
                getMvpView().neeLogin();
        }
        else {
            // This also cancels a page load still in flight; isLoading is set again here and
            // cleared when the delete completes.
            if (disposable != null)
                disposable.dispose();

            isLoading = true;
            if (isViewAttached())
                getMvpView().setLoading(true);

            // comma-separated ids without brackets or spaces
            String ids = list.toString().replaceAll("\\s", "").replace("[", "").replace("]", "");

            disposable = apiService.removeBookMarkList(userId, ids)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        // The local list is trimmed only when the server reports success; removing
                        // through the iterator avoids the ConcurrentModificationException a
                        // for-each removal would raise.
                        if(result.result){
                            for(Iterator<BookMark> it = bookMarks.iterator(); it.hasNext();){
                                BookMark bm = it.next();
                                if(list.contains(bm.idx)){
                                    it.remove();
                                }
                            }
                        }

                        // The view gets the outcome first, then the current list, whether or not
                        // anything was removed.
                        if (isViewAttached()) {
                            getMvpView().setBookMarkRemove(result.result);
                            getMvpView().setBookMarkList(bookMarks);
                        }
                        isLoading = false;
                    }, throwable -> {
                        Timber.e("throw %s", throwable.toString());
                        isLoading = false;
                        if (isViewAttached())
                            getMvpView().setBookMarkRemove(false);
                    });
        }
    }

}
