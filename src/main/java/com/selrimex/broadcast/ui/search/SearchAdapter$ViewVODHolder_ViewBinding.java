/*
 * Fills the four view fields of a VOD section holder from its inflated row by resource id, then
 * empties them again in unbind so the holder drops its view references. A lookup whose id is
 * absent from the row fails with an exception naming the field from the description string.
 */
package com.selrimex.broadcast.ui.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class SearchAdapter$ViewVODHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ViewVODHolder target;

  @UiThread
  public SearchAdapter$ViewVODHolder_ViewBinding(SearchAdapter.ViewVODHolder target, View source) {
    this.target = target;

    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.liMain = Utils.findRequiredViewAsType(source, R.id.li_main, "field 'liMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.ViewVODHolder target = this.target;
    // A second unbind finds target already nulled by the next line and throws, so each binding
    // clears at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top = null;
    target.tv = null;
    target.tvAll = null;
    target.liMain = null;
  }
}
