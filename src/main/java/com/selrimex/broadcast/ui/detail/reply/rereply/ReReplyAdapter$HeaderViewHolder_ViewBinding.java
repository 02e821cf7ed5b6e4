/*
 * Fills the eight text views of a ReReplyAdapter.HeaderViewHolder by looking each one up by id in
 * the row's source view, and clears them again in unbind. The constructor links the holder; unbind
 * then drops that link, so it can run only once per binding.
 */
package com.selrimex.broadcast.ui.detail.reply.rereply;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ReReplyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ReReplyAdapter.HeaderViewHolder target;

  public ReReplyAdapter$HeaderViewHolder_ViewBinding(ReReplyAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view is not a TextView; the
    // quoted field name only labels that error.
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.tvContents = Utils.findRequiredViewAsType(source, R.id.tv_contents, "field 'tvContents'", TextView.class);
    target.tvReReply = Utils.findRequiredViewAsType(source, R.id.tv_re_reply, "field 'tvReReply'", TextView.class);
    target.tvDislike = Utils.findRequiredViewAsType(source, R.id.tv_dislike, "field 'tvDislike'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
  }

  @Override
  public void unbind() {
    ReReplyAdapter.HeaderViewHolder target = this.target;
    // After a first unbind the target is null, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNick = null;
    target.tvDate = null;
    target.tvDel = null;
    target.tvContents = null;
    target.tvReReply = null;
    target.tvDislike = null;
    target.tvLike = null;
    target.tvReport = null;
  }
}
