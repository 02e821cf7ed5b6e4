/*
 * Callbacks from reply list rows to their host screen: opening a reply, plus like, dislike, report
 * and delete actions by row position and reply id, and needLoginView and completed signals.
 */
package com.selrimex.broadcast.ui.detail.reply;

import com.selrimex.broadcast.data.remote.vo.ContentReply;

public interface OnReplyListener {

    void onItemClick(ContentReply item, int replyCount);
    void onLikeClick(int itemPos, int replyID);
    void onDisLikeClick(int itemPos, int replyID);
    void onReportClick(int itemPos, int replyID);
    void onDeleteClick(int itemPos, int replyID, String myEmail, boolean isDelete);
    void needLoginView();
    void completed();
}
