/*
 * Binds the views of the schedule screen's layout into a ScheduleActivity's fields and clears them
 * again. The one-argument constructor looks views up under the window's decor view and passes them
 * to the two-argument one, which fills each field from the given root and reads the divider size
 * from resources. unbind nulls the view fields and the held target, so a second call throws.
 */
package com.selrimex.broadcast.ui.schedule;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.google.android.material.tabs.TabLayout;

public class ScheduleActivity_ViewBinding implements Unbinder {
    private ScheduleActivity target;

    @UiThread
    public ScheduleActivity_ViewBinding(ScheduleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view is not of
        // the requested class.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.errorView = Utils.findRequiredView(source, R.id.tv_error, "field 'errorView'");
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.actionMenuView = Utils.findRequiredViewAsType(source, R.id.amvMenu, "field 'actionMenuView'", ActionMenuView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.channel_tabs = Utils.findRequiredViewAsType(source, R.id.sch_tab, "field 'channel_tabs'", TabLayout.class);
        final Context context = source.getContext();
        // The dimension is converted to whole pixels, so the decoration receives an int ready for
        // use as an offset.
        target.divider = context.getResources().getDimensionPixelSize(R.dimen.schedule_divider);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields is what makes a repeated unbind fail at the check
        // above.
        this.target = null;

        // divider is a primitive and keeps its value after unbinding.
        target.rv = null;
        target.recyclerView = null;
        target.errorView = null;
        target.loadingView = null;
        target.actionMenuView = null;
        target.toolbar = null;
        target.channel_tabs = null;
    }
}
