/*
 * Lists what a reply screen's view must support: loading state, the reply list, per-reply like,
 * dislike, reply and report results, an error view, adapter reset and a Context.
 */
package com.selrimex.broadcast.ui.detail.reply;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.data.remote.vo.ContentReply;

import java.util.List;

public interface ReplyMvpView extends MvpView {

    void showLoading(boolean show);

    void setContent(List<ContentReply> content);

    void replyLike(int replyId, int pos);

    void replyDisLike(int replyId, int pos);

    void replyReReply(int replyId, int pos);

    void replyReport(int replyId, int pos);

    void setErrorView();

    void setAdapterNull();

    Context getContext();
}
