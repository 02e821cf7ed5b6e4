/*
 * Calls the theme presenter makes to push content pages, the full theme list, the loading state
 * and errors to the screen, plus the Context that the view supplies.
 */
package com.selrimex.broadcast.ui.theme;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ThemeInfo;

import java.util.List;

public interface ThemeMvpView extends MvpView {
    void setErrorView();
    void setContent(List<ContentDetail> list);
    void setAllTheme(List<ThemeInfo> list);
    void showLoading(boolean show);
    Context getContext();
}
