/*
 * Assigns the tag row's TextView to TagHolder.tv_tag when ButterKnife.bind runs in the holder
 * constructor, and clears it again on unbind. The lookup is required, so a row layout without
 * tv_tag throws. A second unbind throws because target is nulled on the first.
 */
package com.selrimex.broadcast.ui.theme;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ThemeActivity$TagAdapter$TagHolder_ViewBinding implements Unbinder {
  private ThemeActivity.TagAdapter.TagHolder target;

  @UiThread
  public ThemeActivity$TagAdapter$TagHolder_ViewBinding(ThemeActivity.TagAdapter.TagHolder target,
      View source) {
    this.target = target;

    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeActivity.TagAdapter.TagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tag = null;
  }
}
