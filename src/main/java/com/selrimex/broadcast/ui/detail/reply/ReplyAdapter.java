/*
 * Shows replies as RecyclerView rows with author, provider icon, time, HTML body, like, dislike
 * and reply counts, and either a delete or a report control. setReplyList supplies data: the first
 * call does a full refresh and later calls use a DiffUtil diff. The *Changed methods push
 * single-row updates with string payloads, which onBindViewHolder routes to the matching bind
 * method. Row clicks go to OnReplyListener and are gated on login. Per-id sets block repeat likes,
 * dislikes and reports, and setAdapterLogin caches the user fields that decide whether a row is
 * the user's own.
 */
package com.selrimex.broadcast.ui.detail.reply;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.vo.ContentReply;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.SocialLoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ItemViewHolder> {

    /**
     * Null until the first setReplyList call, and getItemCount reports 0 until then; after that
     * the same list object is cleared and refilled, never replaced.
     */
    List<ContentReply> replyList;

    /**
     * Provider icons are loaded once in the constructor and shared by the nick view of every row.
     */
    Drawable img_tv;
    Drawable img_kakao;
    Drawable img_naver;
    Drawable img_facebook;
    Drawable img_google;

    /**
     * Ids of replies the user has liked, disliked or reported during this adapter's lifetime;
     * setReplyList never clears them, so they survive list refreshes and stop a second request for
     * the same id.
     */
    HashSet<Integer> likeMap;
    HashSet<Integer> disLikeMap;
    HashSet<Integer> reportMap;

    /**
     * Identity of the signed-in user as last resolved by setAdapterLogin; myName starts null
     * rather than empty, so the constructor's first call sees a change whenever the resolved name
     * is non-null.
     */
    String myEmail = "";
    String myType = "";
    String myName;

    /**
     * Re-reads the login singleton and resolves an email, a display name and a provider type
     * string. Logged-out users resolve to empty strings, and a social type outside the four
     * checked leaves type empty. Rows are fully rebound only when one of the three values changed,
     * because bindReport compares myEmail and myType with each reply to choose delete or report.
     */
    public void setAdapterLogin() {
        boolean isLogin = LoginUser.getInstance().isLogin();
        String email = "";
        String type = "";
        String name = "";
        if (isLogin) {
            LoginItem loginItem = LoginUser.getInstance().getUser();
            if (loginItem instanceof TVSelrimexUser) {
                TVSelrimexUser tvSelrimexUser = (TVSelrimexUser) loginItem;
                email = tvSelrimexUser.user_email;
                name = tvSelrimexUser.name;
                type = "tvchosun";
            } else if (loginItem instanceof SocialLoginUser) {
                SocialLoginUser user = (SocialLoginUser) loginItem;
                email = user.email;
                name = user.nick_name;
                if (user.social_type == SocialLoginUser.SocialType.KAKAO) {
                    type = "kakao";
                } else if (user.social_type == SocialLoginUser.SocialType.FACEBOOK) {
                    type = "facebook";
                } else if (user.social_type == SocialLoginUser.SocialType.NAVER) {
                    type = "naver";
                } else if (user.social_type == SocialLoginUser.SocialType.GOOGLE) {
                    type = "google";
                }
            }
        }
        if (!TextUtils.equals(email, myEmail) || !TextUtils.equals(type, myType) || !TextUtils.equals(name, myName)) {
            myType = type;
            myEmail = email;
            myName = name;
            notifyDataSetChanged();
        }
    }

    /**
     * Receives row actions; every click handler does nothing while this is null.
     */
    OnReplyListener replyListener;

    /**
     * Records the id as liked before anything else, so a later like click is blocked even if the
     * row has moved. It then redraws only the like count, and only if pos still holds that reply.
     * An out-of-range pos, or a list not yet set, throws inside the try and is ignored, so only
     * the set is updated.
     */
    public void likeChanged(int replyId, int pos) {
        try {
            likeMap.add(replyId);
            if (replyList.get(pos).id == replyId) {
                notifyItemChanged(pos, "LIKE_COUNT");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as likeChanged, applied to the dislike set and the dislike count.
     */
    public void disLikeChanged(int replyId, int pos) {
        try {
            disLikeMap.add(replyId);
            if (replyList.get(pos).id == replyId) {
                notifyItemChanged(pos, "DISLIKE_COUNT");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the other *Changed methods, this notifies pos without checking that it still holds
     * replyId; the REPORTED payload rebinds only the delete and report visibility.
     */
    public void reportChanged(int replyId, int pos) {
        try {
            reportMap.add(replyId);
            notifyItemChanged(pos, "REPORTED");
        } catch (Exception e) {
        }
    }

    /**
     * Only redraws the reply count; no set is kept for replies, so repeat requests are not blocked
     * here.
     */
    public void reReplyChanged(int replyId, int pos) {
        try {
            if (replyList.get(pos).id == replyId) {
                notifyItemChanged(pos, "RE_COUNT");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drawables are resolved once from the given context. setAdapterLogin runs last, before any
     * list is set, so its notifyDataSetChanged reaches no rows yet.
     */
    public ReplyAdapter(Context context, OnReplyListener replyListener) {
        this.replyListener = replyListener;

        img_tv = ContextCompat.getDrawable(context, R.drawable.ic_social_selrimex);
        img_kakao = ContextCompat.getDrawable(context, R.drawable.ic_social_kakao);
        img_naver = ContextCompat.getDrawable(context, R.drawable.ic_social_naver);
        img_facebook = ContextCompat.getDrawable(context, R.drawable.ic_social_facebook);
        img_google = ContextCompat.getDrawable(context, R.drawable.ic_social_google);

        likeMap = new HashSet<>();
        disLikeMap = new HashSet<>();
        reportMap = new HashSet<>();

        setAdapterLogin();
    }

    /**
     * Copies the elements into the adapter's own list rather than keeping the caller's list
     * object.
     */
    public void setReplyList(List<ContentReply> list) {
        if (replyList == null) {
            replyList = new ArrayList<>();
            replyList.addAll(list);
            notifyDataSetChanged();
        } else {
            // The diff must be computed before clear, because ReplyDiffCallback holds this same
            // replyList object as its old list; clearing first would make the old list look empty.
            // A null argument throws NullPointerException from addAll in either branch.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ReplyDiffCallback(replyList, list));
            replyList.clear();
            replyList.addAll(list);
            // Dispatching after the list holds the new contents lets RecyclerView rebind changed
            // and moved rows against current data.
            result.dispatchUpdatesTo(ReplyAdapter.this);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_content_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // bind reads the holder's own adapter position rather than this position argument.
        holder.bind();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, which super routes to the two-argument
        // onBindViewHolder. Otherwise only the first payload is read, and a payload that is not a
        // String, or an unknown string, updates nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object obj = payloads.get(0);
            if (obj instanceof String) {
                String str = (String) obj;
                if (TextUtils.equals("LIKE_COUNT", str)) {
                    holder.bindLikeCount(position);
                } else if (TextUtils.equals("DISLIKE_COUNT", str)) {
                    holder.bindDisLikeCount(position);
                }
                // str holds a single value, so at most one of these separate ifs can run.
                if (TextUtils.equals("RE_COUNT", str)) {
                    holder.bindReReplyCount(position);
                }
                if (TextUtils.equals("REPORTED", str)) {
                    holder.bindReport(position);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return replyList == null ? 0 : replyList.size();
    }

    /**
     * A non-static inner class, so the click handlers and bind methods read the adapter's list,
     * sets and user fields directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_nick)
        TextView tvNick;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_del)
        TextView tvDel;
        @BindView(R.id.tv_contents)
        TextView tvContents;
        @BindView(R.id.tv_re_reply)
        TextView tvReReply;
        @BindView(R.id.tv_dislike)
        TextView tvDislike;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_report)
        TextView tvReport;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind must run before the listeners below, because they are attached to
            // the TextViews it fills.
            ButterKnife.bind(this, itemView);

            // Opening a reply needs no login, unlike the other actions. getAdapterPosition returns
            // -1 while the row has no current position, and the click is then dropped.
            itemView.setOnClickListener(v -> {
                if (replyListener != null) {
                    int pos = getAdapterPosition();
                    if (pos != -1) {
                        ContentReply reply = replyList.get(pos);
                        replyListener.onItemClick(reply, pos);
                    }
                }
            });

            // Logged-out users get needLoginView; a reply already in disLikeMap, filled by
            // disLikeChanged, gets completed() instead of a second dislike request.
            tvDislike.setOnClickListener(v -> {
                if (replyListener != null) {
                    if (LoginUser.getInstance().isLogin()) {
                        int pos = getAdapterPosition();
                        if (pos != -1) {
                            ContentReply reply = replyList.get(pos);
                            if (!disLikeMap.contains(reply.id)) {
                                replyListener.onDisLikeClick(reply.id, pos);
                            } else {
                                replyListener.completed();
                            }
                        }
                    } else {
                        replyListener.needLoginView();
                    }
                }
            });

            // Same gating as the dislike button, checked against likeMap.
            tvLike.setOnClickListener(v -> {
                if (replyListener != null) {
                    if (LoginUser.getInstance().isLogin()) {
                        int pos = getAdapterPosition();
                        if (pos != -1) {
                            ContentReply reply = replyList.get(pos);
                            if (!likeMap.contains(reply.id)) {
                                replyListener.onLikeClick(reply.id, pos);
                            } else {
                                replyListener.completed();
                            }
                        }
                    } else {
                        replyListener.needLoginView();
                    }
                }
            });

            // Same gating, checked against reportMap; bindReport hides the button once the id is
            // in the set, and this check covers clicks before that rebind happens.
            tvReport.setOnClickListener(v -> {
                if (replyListener != null) {
                    if (LoginUser.getInstance().isLogin()) {
                        int pos = getAdapterPosition();
                        if (pos != -1) {
                            ContentReply reply = replyList.get(pos);
                            if (!reportMap.contains(reply.id)) {
                                replyListener.onReportClick(reply.id, pos);
                            } else {
                                replyListener.completed();
                            }
                        }
                    } else {
                        replyListener.needLoginView();
                    }
                }
            });

            // Delete has no per-id set check; it passes the current myEmail and a fixed true to
            // the listener.
            tvDel.setOnClickListener(v -> {
                if (replyListener != null) {
                    if (LoginUser.getInstance().isLogin()) {
                        int pos = getAdapterPosition();
                        if (pos != -1) {
                            ContentReply reply = replyList.get(pos);
                            replyListener.onDeleteClick(reply.id, pos, myEmail, true);
                        }
                    } else {
                        replyListener.needLoginView();
                    }
                }
            });
        }

        /**
         * Fills every part of a row, and leaves the row unchanged when the holder has no adapter
         * position.
         */
        public void bind() {
            int pos = getAdapterPosition();
            if (pos != -1) {
                ContentReply reply = replyList.get(pos);
                tvNick.setText(reply.user_nm);
                // sns_type is mapped first to an index and then to a drawable. Any value other
                // than the four names, including the type string setAdapterLogin uses for
                // TVSelrimexUser, falls to default and shows img_tv.
                int iconType = -1;
                switch (reply.sns_type) {
                    case "google":
                        iconType = 1;
                        break;
                    case "kakao":
                        iconType = 0;
                        break;
                    case "naver":
                        iconType = 2;
                        break;
                    case "facebook":
                        iconType = 3;
                        break;
                    default:
                        break;
                }
                switch (iconType) {
                    case 0: //kakao
                        tvNick.setCompoundDrawablesWithIntrinsicBounds(img_kakao, null, null, null);
                        break;
                    case 1: //google
                        tvNick.setCompoundDrawablesWithIntrinsicBounds(img_google, null, null, null);
                        break;
                    case 2: //naver
                        tvNick.setCompoundDrawablesWithIntrinsicBounds(img_naver, null, null, null);
                        break;
                    case 3: //facebook
                        tvNick.setCompoundDrawablesWithIntrinsicBounds(img_facebook, null, null, null);
                        break;
                    default: //tvchosun
                        tvNick.setCompoundDrawablesWithIntrinsicBounds(img_tv, null, null, null);
                }
                // indate is in seconds
                tvDate.setText(new DateTime(reply.indate * 1000L)
                        .toString("yyyy.MM.dd HH:mm"));
                Utils.setHtmlText(reply.content, tvContents);
                // The partial binders are reused here, so a full bind and a payload update draw
                // these parts the same way.
                bindLikeCount(pos);
                bindDisLikeCount(pos);
                bindReReplyCount(pos);
                bindReport(pos);
            }
        }

        /**
         * A reply counts as the user's own only when user_id equals myEmail and sns_type also
         * equals myType, so the same email under another provider still shows report. Own replies
         * show delete. Other replies show report, which becomes INVISIBLE rather than GONE once
         * reported, so the row keeps its layout.
         */
        public void bindReport(int pos) {
            ContentReply reply = replyList.get(pos);
            if (TextUtils.equals(myEmail, reply.user_id) && TextUtils.equals(myType, reply.sns_type)) {
                tvDel.setVisibility(View.VISIBLE);
                tvReport.setVisibility(View.GONE);
            } else {
                tvDel.setVisibility(View.GONE);
                if (reportMap.contains(reply.id)) {
                    tvReport.setVisibility(View.INVISIBLE);
                } else {
                    tvReport.setVisibility(View.VISIBLE);
                }
            }
        }

        public void bindLikeCount(int pos) {
            ContentReply reply = replyList.get(pos);
            // Appending "" turns the int into text; passing the int alone would pick the
            // setText(int) overload, which treats it as a string resource id.
            tvLike.setText(reply.like_count + "");
        }

        public void bindDisLikeCount(int pos) {
            ContentReply reply = replyList.get(pos);
            tvDislike.setText(reply.dis_count + "");
        }

        public void bindReReplyCount(int pos) {
            ContentReply reply = replyList.get(pos);
            String result;
            // A count of zero or below shows the label alone; for re_count 3 the text is "답글 3".
            if (reply.re_count <= 0) {
                result = "답글";
            } else {
                result = "답글 " + reply.re_count;
            }
            tvReReply.setText(result);
        }
    }

}
