/*
 * Looks up the chat header row's name text and refresh view by id in the row view and stores them
 * on a ContentsAdapter.ChatHeaderVH, then clears them on unbind. Unbind drops the holder reference
 * first, so a second unbind throws instead of clearing twice.
 */
package com.selrimex.broadcast.ui.onair;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ContentsAdapter$ChatHeaderVH_ViewBinding implements Unbinder {
  private ContentsAdapter.ChatHeaderVH target;

  public ContentsAdapter$ChatHeaderVH_ViewBinding(ContentsAdapter.ChatHeaderVH target, View source) {
    this.target = target;

    // Throws at construction if the id is missing or the view is not a TextView, naming the field
    // in the message.
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.iv_refresh = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh'");
  }

  @Override
  public void unbind() {
    ContentsAdapter.ChatHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_id = null;
    target.iv_refresh = null;
  }
}
