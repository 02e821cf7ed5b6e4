/*
 * Finds the tag TextView in a tag row and stores it in the holder, then nulls it on unbind.
 * ButterKnife.bind in TagHolder's constructor locates this class by the holder's binary name plus
 * _ViewBinding.
 */
package com.selrimex.broadcast.ui.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ContentDetailAdapter$ContentHolder$TagListAdapter$TagHolder_ViewBinding implements Unbinder {
  private ContentDetailAdapter.ContentHolder.TagListAdapter.TagHolder target;

  @UiThread
  public ContentDetailAdapter$ContentHolder$TagListAdapter$TagHolder_ViewBinding(
      ContentDetailAdapter.ContentHolder.TagListAdapter.TagHolder target, View source) {
    this.target = target;

    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentDetailAdapter.ContentHolder.TagListAdapter.TagHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tags = null;
  }
}
