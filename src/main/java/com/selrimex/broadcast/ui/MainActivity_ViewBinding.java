/*
 * Binds MainActivity's views from a root view with ButterKnife helpers and clears them again. The
 * constructor looks up each view by resource id, stores it in the activity's fields, routes clicks
 * on the notice icon to noticeClick and reads an integer resource into raw_size. unbind nulls
 * those view fields and detaches the click listener. The fields are valid only between
 * construction and unbind, and unbind may run once per binding.
 */
package com.selrimex.broadcast.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("all")
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View noticeClickView;

    /**
     * @param target MainActivity to bind views to
     * @see #MainActivity_ViewBinding(MainActivity, View)
     */
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * @param target MainActivity to bind views to
     * @param source View used as the binding root
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is of another type; the
        // quoted text only names the field in that error message.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo,
                "field 'ivLogo'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'toolbar'", Toolbar.class);
        target.actionMenuView = Utils.findRequiredViewAsType(source, R.id.amvMenu,
                "field 'actionMenuView'", ActionMenuView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
                "field 'recyclerView'", RecyclerView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout,
                "field 'drawerLayout'", DrawerLayout.class);
        target.floatingMenu = Utils.findRequiredViewAsType(source, R.id.floating_menu,
                "field 'floatingMenu'", FloatingLayout.class);
        target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail,
                "field 'tvFail'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView,
                "field 'loadingView'", ContentLoadingProgressBar.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl,
                "field 'srl'", SwipeRefreshLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appBar,
                "field 'appbar'", AppBarLayout.class);
        // The notice icon is both a field and a click target, so it is fetched once untyped, cast
        // for the field, and kept in noticeClickView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_notice,
                "field 'iv_notice' and method 'noticeClick'");
        target.iv_notice = Utils.castView(view, R.id.iv_notice,
                "field 'iv_notice'", ImageView.class);
        noticeClickView = view;
        // The anonymous listener captures target, so it keeps the activity reachable until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noticeClick();
            }
        });

        // raw_size comes from a resource, so its value can change with resource qualifiers; unbind
        // leaves it set because it is not a view.
        Context context = source.getContext();
        target.raw_size = context.getResources().getInteger(R.integer.section_raw);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target doubles as the bound flag: the first call clears it, so a second call throws
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.toolbar = null;
        target.actionMenuView = null;
        target.recyclerView = null;
        target.drawerLayout = null;
        target.floatingMenu = null;
        target.tvFail = null;
        target.loadingView = null;
        target.srl = null;
        target.appbar = null;
        target.iv_notice = null;

        noticeClickView.setOnClickListener(null);
        noticeClickView = null;
    }
}
