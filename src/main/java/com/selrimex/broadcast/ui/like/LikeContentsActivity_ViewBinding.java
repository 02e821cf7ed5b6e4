/*
 * Looks up each view the activity uses under a root view, stores it in the activity's fields,
 * routes the delete and edit clicks to onClick and onEditClick, and reads the grid column count.
 * unbind undoes this: it clears the fields and removes both click listeners, and a second call
 * throws IllegalStateException.
 */
package com.selrimex.broadcast.ui.like;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class LikeContentsActivity_ViewBinding implements Unbinder {
    private LikeContentsActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View view7f0a00de;
    private View view7f0a0217;

    public LikeContentsActivity_ViewBinding(LikeContentsActivity target) {
        // With only the activity given, its window decor view is the root the views are searched
        // under.
        this(target, target.getWindow().getDecorView());
    }

    public LikeContentsActivity_ViewBinding(final LikeContentsActivity target, View source) {
        this.target = target;

        // The findRequired helpers throw an exception naming the field when a view is absent or of
        // the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // tv_delete is looked up once and used both for the field and for its click handler, so it
        // is read as a plain View and cast afterward.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        view7f0a00de = view;
        // A DebouncingOnClickListener ignores clicks arriving in quick succession before passing
        // one on to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit_cancel, "field 'tv_edit_cancel' and method 'onEditClick'");
        target.tv_edit_cancel = Utils.castView(view, R.id.tv_edit_cancel, "field 'tv_edit_cancel'", TextView.class);
        view7f0a0217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClick();
            }
        });
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
        target.tv_toolbar_title2 = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title2, "field 'tv_toolbar_title2'", TextView.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // raw_size is read from the resources of the root view's context.
        target.raw_size = res.getInteger(R.integer.section_raw);
    }

    @Override
    public void unbind() {
        LikeContentsActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.tv_delete = null;
        target.tv_edit_cancel = null;
        target.tv_toolbar_title = null;
        target.tv_toolbar_title2 = null;
        target.loading = null;
        target.tv_empty = null;
        target.srl = null;

        view7f0a00de.setOnClickListener(null);
        view7f0a00de = null;
        view7f0a0217.setOnClickListener(null);
        view7f0a0217 = null;
    }
}
