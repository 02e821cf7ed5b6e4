package com.selrimex.broadcast.ui.detail.reply.rereply;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;

import java.util.List;

/**
 * View contract for a reply's thread. The list handed to setContent starts with the origin reply,
 * followed by its re-replies.
 */
public interface ReReplyMvpView extends MvpView {

    void showLoading(boolean show);

    void setContent(List<ReReplyItem> content);

    void replyLike(int replyId, int pos);

    void replyDisLike(int replyId, int pos);

    void replyReReply(int replyId, int pos);

    void replyReport(int replyId, int pos);

    /**
     * The origin reply was deleted: the thread closes.
     */
    void originDelete();

    void setErrorView();

    void setAdapterNull();

    Context getContext();
}
