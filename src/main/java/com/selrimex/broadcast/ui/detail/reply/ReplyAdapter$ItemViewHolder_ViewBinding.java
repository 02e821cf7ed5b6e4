/*
 * Connects the eight TextView fields of ReplyAdapter.ItemViewHolder to views in a row by id, and
 * clears them again. The constructor looks up each required view inside source and casts it to
 * TextView, throwing if one is missing. unbind nulls the fields, and because it clears target
 * first, a second call throws.
 */
package com.selrimex.broadcast.ui.detail.reply;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ReplyAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ReplyAdapter.ItemViewHolder target;

  public ReplyAdapter$ItemViewHolder_ViewBinding(ReplyAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when that id is absent from
    // source.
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
    ReplyAdapter.ItemViewHolder target = this.target;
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
