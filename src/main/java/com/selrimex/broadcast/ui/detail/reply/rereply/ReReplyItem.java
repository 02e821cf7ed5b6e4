package com.selrimex.broadcast.ui.detail.reply.rereply;

/**
 * A row of a reply's thread: the origin ContentReply or one of its ContentReReply answers. It
 * declares no members.
 */
public interface ReReplyItem {
}
