/*
 * Binds a bookmark row holder's widget fields to views found by id in the row view and reads two
 * thumbnail sizes from resources. The constructor fills every field on the target, and unbind
 * later drops the widget references. Unbind works once, because the target reference is cleared on
 * the first call.
 */
package com.selrimex.broadcast.ui.like;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class LikeContentsAdapter$BooKMarkViewHolder_ViewBinding implements Unbinder {
  private LikeContentsAdapter.BooKMarkViewHolder target;

  public LikeContentsAdapter$BooKMarkViewHolder_ViewBinding(LikeContentsAdapter.BooKMarkViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails if its id is absent from the row layout, and the quoted field
    // name appears in the error. A layout mismatch therefore shows up when the holder is built,
    // not later during a bind.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvVodType = Utils.findRequiredViewAsType(source, R.id.tv_vod_type, "field 'tvVodType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", ConstraintLayout.class);

    // The sizes are pixel values taken from the row view's context. They are primitives and are
    // not reset in unbind.
    Resources res = source.getContext().getResources();
    target.width = res.getDimensionPixelSize(R.dimen.thumb_small_width);
    target.height = res.getDimensionPixelSize(R.dimen.thumb_small_height);
  }

  @Override
  public void unbind() {
    LikeContentsAdapter.BooKMarkViewHolder target = this.target;
    // The target is nulled before its fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.check = null;
    target.ivThumb = null;
    target.tvCategory = null;
    target.tvVodType = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.frame = null;
  }
}
