/*
 * Binds SearchDetailActivity's toolbar, list, title, loading view and empty-state text to its
 * fields by resource id, then reads a pixel size and an integer from resources into the activity.
 * Each lookup is required, so a layout lacking one of these ids fails during binding rather than
 * later. unbind clears only the view fields and can run once.
 */
package com.selrimex.broadcast.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class SearchDetailActivity_ViewBinding implements Unbinder {
  private SearchDetailActivity target;

  public SearchDetailActivity_ViewBinding(SearchDetailActivity target) {
    // Searching the decor view means the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDetailActivity_ViewBinding(SearchDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'empty'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read through the source view's context; as plain numbers these two fields are left alone by
    // unbind.
    target.searchSize = res.getDimensionPixelSize(R.dimen.searchSize);
    target.raw_size = res.getInteger(R.integer.section_raw);
  }

  @Override
  public void unbind() {
    SearchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.title = null;
    target.loading = null;
    target.empty = null;
  }
}
