/*
 * Lets DiffUtil compare two snapshots of a reply thread, so the adapter redraws only the rows that
 * changed. areItemsTheSame pairs rows across the snapshots, and DiffUtil asks areContentsTheSame
 * only for pairs that match. A null list counts as empty for both sizes.
 */
package com.selrimex.broadcast.ui.detail.reply.rereply;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.selrimex.broadcast.data.remote.vo.ContentReReply;
import com.selrimex.broadcast.data.remote.vo.ContentReply;

import java.util.List;

/**
 * The origin reply (ContentReply) and the re-replies (ContentReReply) match by type and id. A row
 * is unchanged while its text is, and for the origin also its like, dislike and re-reply counts.
 */
public class ReReplyDiffCallback extends DiffUtil.Callback {

    private final List<ReReplyItem> mOldList;
    private final List<ReReplyItem> mNewList;

    public ReReplyDiffCallback(List<ReReplyItem> oldList, List<ReReplyItem> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList == null ? 0 : mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList == null ? 0 : mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ReReplyItem oldItem = mOldList.get(oldItemPosition);
        ReReplyItem newItem = mNewList.get(newItemPosition);
        // Rows match only within their own kind. A ContentReply with id 5 and a ContentReReply
        // with id 5 fall through to the final false, so a row that changes kind is removed and
        // inserted rather than kept.
        if (oldItem instanceof ContentReply && newItem instanceof ContentReply) {
            return ((ContentReply) oldItem).id == ((ContentReply) newItem).id;
        } else if (oldItem instanceof ContentReReply && newItem instanceof ContentReReply) {
            return ((ContentReReply) oldItem).id == ((ContentReReply) newItem).id;
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ReReplyItem oldItem = mOldList.get(oldItemPosition);
        ReReplyItem newItem = mNewList.get(newItemPosition);
        // TextUtils.equals treats two null texts as equal, so an origin row whose content is null
        // on both sides is compared by its counts alone.
        if (oldItem instanceof ContentReply && newItem instanceof ContentReply) {
            ContentReply oldReply = (ContentReply) oldItem;
            ContentReply newReply = (ContentReply) newItem;
            return TextUtils.equals(oldReply.content, newReply.content)
                    && oldReply.like_count == newReply.like_count
                    && oldReply.dis_count == newReply.dis_count
                    && oldReply.re_count == newReply.re_count;
        } else if (oldItem instanceof ContentReReply && newItem instanceof ContentReReply) {
            // Only the text is compared for re-reply rows, so a change in any other field alone
            // does not redraw the row.
            return TextUtils.equals(((ContentReReply) oldItem).content, ((ContentReReply) newItem).content);
        }
        return false;
    }
}
