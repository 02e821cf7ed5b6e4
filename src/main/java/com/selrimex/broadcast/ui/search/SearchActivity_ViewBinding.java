/*
 * Fills SearchActivity's four view fields from the layout and its raw_size from an integer
 * resource, then nulls the view fields on unbind. The single-argument constructor searches under
 * the window's decor view. Because unbind clears the target first, a second call throws.
 */
package com.selrimex.broadcast.ui.search;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.resultRecyclerView, "field 'resultRecyclerView'", RecyclerView.class);
        // empty and loading are bound as plain Views, so the layout may use any view type for
        // them.
        target.empty = Utils.findRequiredView(source, R.id.tv_empty, "field 'empty'");
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        final Context context = source.getContext();
        // raw_size is read here, before onViewReady uses it to choose between the list and grid
        // layouts.
        target.raw_size = context.getResources().getInteger(R.integer.section_raw);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // raw_size is a primitive and keeps its value after unbinding.
        target.toolbar = null;
        target.resultRecyclerView = null;
        target.empty = null;
        target.loading = null;


    }
}
