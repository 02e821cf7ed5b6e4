/*
 * Callbacks the bookmark presenter drives on its screen: list delivery, delete outcome, loading
 * and error states, adapter reset, and a prompt when no user is logged in.
 */
package com.selrimex.broadcast.ui.like;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.data.remote.vo.BookMark;

import java.util.List;

public interface BookMarkMvpView extends MvpView {
    Context getContext();
    void setBookMarkList(List<BookMark> bookMarks);
    void setBookMarkRemove(boolean isSuccess);
    void setLoading(boolean isLoading);
    void setErrorView();
    void setAdapterNull();
    void neeLogin();
}
