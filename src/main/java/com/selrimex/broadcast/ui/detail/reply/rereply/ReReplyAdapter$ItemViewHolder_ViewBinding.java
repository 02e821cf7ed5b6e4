/*
 * Fills the five text views of a ReReplyAdapter.ItemViewHolder by id from the row's source view,
 * and clears them in unbind. It has the same single-use pattern as the header binding, with no
 * like, dislike or reply-count views.
 */
package com.selrimex.broadcast.ui.detail.reply.rereply;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ReReplyAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ReReplyAdapter.ItemViewHolder target;

  public ReReplyAdapter$ItemViewHolder_ViewBinding(ReReplyAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the inflated row or is not a TextView.
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvContents = Utils.findRequiredViewAsType(source, R.id.tv_contents, "field 'tvContents'", TextView.class);
  }

  @Override
  public void unbind() {
    ReReplyAdapter.ItemViewHolder target = this.target;
    // Guards against a second unbind, since the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNick = null;
    target.tvDate = null;
    target.tvDel = null;
    target.tvReport = null;
    target.tvContents = null;
  }
}
