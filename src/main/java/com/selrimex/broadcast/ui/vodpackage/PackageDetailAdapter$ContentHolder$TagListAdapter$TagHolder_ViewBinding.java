/*
 * Binds and releases the single tag text view of a tag row: the constructor looks up tv_tags in
 * the inflated row and stores it on the holder, and unbind nulls it so the holder stops
 * referencing the view.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class PackageDetailAdapter$ContentHolder$TagListAdapter$TagHolder_ViewBinding implements Unbinder {
  private PackageDetailAdapter.ContentHolder.TagListAdapter.TagHolder target;

  public PackageDetailAdapter$ContentHolder$TagListAdapter$TagHolder_ViewBinding(PackageDetailAdapter.ContentHolder.TagListAdapter.TagHolder target,
      View source) {
    this.target = target;

    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageDetailAdapter.ContentHolder.TagListAdapter.TagHolder target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tags = null;
  }
}
