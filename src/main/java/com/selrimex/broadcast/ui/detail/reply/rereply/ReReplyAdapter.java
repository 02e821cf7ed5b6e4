/*
 * Shows one reply and its answers in a RecyclerView. The first list entry, a ContentReply, is
 * drawn as a header row with like, dislike, reply-count, report and delete controls. Every
 * ContentReReply after it is drawn as a simpler row with report and delete controls. Row clicks
 * are passed to OnReplyListener after a login check. The host calls back likeChanged,
 * disLikeChanged, reportChanged and setReplyList to refresh single fields through string payloads,
 * which the three-argument onBindViewHolder sends to the matching bind method. setAdapterLogin
 * keeps the current user's email, name and login type. bindReport compares them with each row's
 * author to choose between the delete and report buttons.
 */
package com.selrimex.broadcast.ui.detail.reply.rereply;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.vo.ContentReReply;
import com.selrimex.broadcast.data.remote.vo.ContentReply;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.detail.reply.OnReplyListener;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.SocialLoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;

public class ReReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder and onBindViewHolder
     * switch on.
     */
    public static final int ViEW_HEADER = 0;
    public static final int ViEW_ITEM = 1;
    List<ReReplyItem> replyList;
    OnReplyListener replyListener;
    Drawable img_tv;
    Drawable img_kakao;
    Drawable img_facebook;
    Drawable img_naver;
    Drawable img_google;
    /**
     * myEmail and myType are matched against a row's user_id and sns_type to decide whether the
     * current user wrote it.
     */
    String myEmail = "";
    String myName;
    String myType = "";
    /**
     * These flags cover the whole adapter, not single rows. Once likeChanged or disLikeChanged
     * sets one, further header clicks only call completed().
     */
    boolean isLike;
    boolean isDisLike;
    /**
     * Ids of replies and re-replies reported in this adapter's lifetime. A reported row hides its
     * report button and no longer sends report clicks.
     */
    HashSet<Integer> reportMap;

    /**
     * All five login-type icons are loaded once here and shared by every bound row.
     */
    public ReReplyAdapter(Context context, OnReplyListener replyListener) {
        this.replyListener = replyListener;
        img_tv = ContextCompat.getDrawable(context, R.drawable.ic_social_selrimex);
        img_kakao = ContextCompat.getDrawable(context, R.drawable.ic_social_kakao);
        img_naver = ContextCompat.getDrawable(context, R.drawable.ic_social_naver);
        img_facebook = ContextCompat.getDrawable(context, R.drawable.ic_social_facebook);
        img_google = ContextCompat.getDrawable(context, R.drawable.ic_social_google);
        reportMap = new HashSet<>();
        // myName starts as null and TextUtils.equals treats null and a string as different. So
        // this first call always stores the login fields, even for a logged-out user.
        setAdapterLogin();
    }

    /**
     * The class of the entry, not its position, picks the row type. Any entry that is not a
     * ContentReply becomes an item row.
     */
    @Override
    public int getItemViewType(int position) {
        ReReplyItem item = replyList.get(position);
        if (item instanceof ContentReply) {
            return ViEW_HEADER;
        }
        return ViEW_ITEM;
    }

    /**
     * Reads the current login and turns it into a type string, an email and a name. Own-login
     * users get "tvchosun"; social users get their provider name, or an empty type for a provider
     * not listed. The whole list is redrawn only when one of the three values changes. Calling it
     * twice with the same login does nothing the second time.
     */
    public void setAdapterLogin() {
        String type = "";
        String email = "";
        String name = "";
        if (LoginUser.getInstance().isLogin()) {
            LoginItem item = LoginUser.getInstance().getUser();
            if (item instanceof TVSelrimexUser) {
                type = "tvchosun";
                email = ((TVSelrimexUser) item).user_email;
                name = ((TVSelrimexUser) item).name;
            } else if (item instanceof SocialLoginUser) {
                email = ((SocialLoginUser) item).email;
                name = ((SocialLoginUser) item).nick_name;
                SocialLoginUser user = (SocialLoginUser) item;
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
        if (!(TextUtils.equals(email, myEmail) && TextUtils.equals(type, myType) && TextUtils.equals(name, myName))) {
            myType = type;
            myEmail = email;
            myName = name;
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for the header row, the parent reply at position 0.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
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

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Each click first checks for a listener and a login, then checks that the holder
            // still has a valid adapter position. That position is read at click time so it
            // follows later inserts and removals.
            tvDislike.setOnClickListener(v -> {
                if (replyListener != null) {
                    if (LoginUser.getInstance().isLogin()) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            ReReplyItem item = replyList.get(position);
                            if (item instanceof ContentReply) {
                                // A repeat dislike after disLikeChanged only reports completion,
                                // so the listener is not asked again.
                                if (!isDisLike) {
                                    replyListener.onDisLikeClick(((ContentReply) item).id, position);
                                } else {
                                    replyListener.completed();
                                }
                            }
                        }
                    } else {
                        replyListener.needLoginView();
                    }
                }
            });
            tvLike.setOnClickListener(v -> {
                if (replyListener != null) {
                    if (LoginUser.getInstance().isLogin()) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            ReReplyItem item = replyList.get(position);
                            if (item instanceof ContentReply) {
                                if (!isLike) {
                                    replyListener.onLikeClick(((ContentReply) item).id, position);
                                } else {
                                    replyListener.completed();
                                }
                            }
                        }
                    } else {
                        replyListener.needLoginView();
                    }
                }
            });

            tvReport.setOnClickListener(v -> {
                if (replyListener != null) {
                    if (LoginUser.getInstance().isLogin()) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            ReReplyItem item = replyList.get(position);
                            if (item instanceof ContentReply) {
                                // Reporting is allowed once per id; later clicks on an id already
                                // in reportMap just call completed().
                                if (!reportMap.contains(((ContentReply) item).id)) {
                                    replyListener.onReportClick(((ContentReply) item).id, position);
                                } else {
                                    replyListener.completed();
                                }
                            }
                        }
                    } else {
                        replyListener.needLoginView();
                    }
                }
            });

            tvDel.setOnClickListener(v -> {
                if (replyListener != null) {
                    if (LoginUser.getInstance().isLogin()) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // The header passes 0 as the id and true as the last argument. Item
                            // rows pass their own id and false, so the listener can tell the two
                            // cases apart.
                            replyListener.onDeleteClick(0, position, myEmail, true);
                        }
                    } else {
                        replyListener.needLoginView();
                    }

                }
            });
        }

        /**
         * Reads its data by adapter position rather than the index that onBindViewHolder received.
         * It then fills every header field, including the four partial binders that payload
         * updates can also call alone.
         */
        public void bind() {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                ReReplyItem item = replyList.get(position);
                if (item instanceof ContentReply) {
                    ContentReply data = (ContentReply) item;
                    tvNick.setText(data.user_nm);
                    // Any sns_type other than the four named providers gets the own-login icon.
                    switch (data.sns_type) {
                        case "kakao":
                            tvNick.setCompoundDrawablesWithIntrinsicBounds(img_kakao, null, null, null);
                            break;
                        case "naver":
                            tvNick.setCompoundDrawablesWithIntrinsicBounds(img_naver, null, null, null);
                            break;
                        case "facebook":
                            tvNick.setCompoundDrawablesWithIntrinsicBounds(img_facebook, null, null, null);
                            break;
                        case "google":
                            tvNick.setCompoundDrawablesWithIntrinsicBounds(img_google, null, null, null);
                            break;
                        default:
                            tvNick.setCompoundDrawablesWithIntrinsicBounds(img_tv, null, null, null);
                    }
                    // indate is read as seconds and multiplied by a long 1000 to get milliseconds,
                    // which avoids int overflow. The result is formatted in Joda's default time
                    // zone.
                    tvDate.setText(new DateTime(data.indate * 1000L).toString("yyyy.MM.dd HH:mm"));
                    Utils.setHtmlText(data.content, tvContents);
                    bindLikeCount(position);
                    bindDisLikeCount(position);
                    bindReReplyCount(position);
                    bindReport(position);
                }
            }
        }

        /**
         * Shows delete and hides report when both the email and the login type match the row's
         * author. Otherwise it hides delete and shows report, or leaves report INVISIBLE once the
         * id is reported, which keeps its layout space.
         */
        public void bindReport(int index) {
            ReReplyItem responseData = replyList.get(index);
            if (responseData instanceof ContentReply) {
                if (TextUtils.equals(myEmail, ((ContentReply) responseData).user_id)
                        && TextUtils.equals(myType,  ((ContentReply) responseData).sns_type)) {
                    tvDel.setVisibility(View.VISIBLE);
                    tvReport.setVisibility(View.GONE);
                } else {
                    tvDel.setVisibility(View.GONE);
                    if (reportMap.contains(((ContentReply) responseData).id)) {
                        tvReport.setVisibility(View.INVISIBLE);
                    } else {
                        tvReport.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        public void bindLikeCount(int index) {
            ReReplyItem responseData = replyList.get(index);
            if (responseData instanceof ContentReply) {
                tvLike.setText("" + ((ContentReply) responseData).like_count);
            }
        }

        public void bindDisLikeCount(int index) {
            ReReplyItem responseData = replyList.get(index);
            if (responseData instanceof ContentReply) {
                tvDislike.setText("" + ((ContentReply) responseData).dis_count);
            }
        }

        /**
         * A count of 0 or less shows the label alone. A count of 3 shows the label followed by "
         * 3".
         */
        public void bindReReplyCount(int index) {
            ReReplyItem responseData = replyList.get(index);
            if (responseData instanceof ContentReply) {
                String text = "";
                if (((ContentReply) responseData).re_count <= 0) {
                    text = "답글";
                } else {
                    text = "답글 " + ((ContentReply) responseData).re_count;
                }
                tvReReply.setText(text);
            }
        }
    }

    /**
     * Position 0 is assumed to hold the header. The payload makes onBindViewHolder rebind only the
     * like count. Any exception from the notify call is swallowed.
     */
    public void likeChanged() {
        try {
            isLike = true;
            notifyItemChanged(0, "ORIGIN_LIKE_COUNT");
        } catch (Exception e) {
        }
    }

    public void disLikeChanged() {
        try {
            isDisLike = true;
            notifyItemChanged(0, "ORIGIN_DISLIKE_COUNT");
        } catch (Exception e) {
        }
    }

    /**
     * Adds the id before notifying, so the partial rebind sees it in reportMap and hides the
     * report button.
     */
    public void reportChanged(int responseId, int position) {
        try {
            reportMap.add(responseId);
            notifyItemChanged(position, "REPORTED");
        } catch (Exception e) {
        }
    }

    /**
     * Refreshes only the header's reply count; setReplyList calls it when the number of entries
     * changes.
     */
    public void reReplyChanged() {
        try {
            notifyItemChanged(0, "ORIGIN_RE_COUNT");
        } catch (Exception e) {
        }
    }

    /**
     * Holder for the re-reply rows that follow the header.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_nick)
        TextView tvNick;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_del)
        TextView tvDel;
        @BindView(R.id.tv_report)
        TextView tvReport;
        @BindView(R.id.tv_contents)
        TextView tvContents;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            tvReport.setOnClickListener(v -> {
                if (replyListener != null) {
                    if (LoginUser.getInstance().isLogin()) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            ReReplyItem item = replyList.get(position);
                            if (item instanceof ContentReReply) {
                                if (!reportMap.contains(((ContentReReply) item).id)) {
                                    replyListener.onReportClick(((ContentReReply) item).id, position);
                                } else {
                                    replyListener.completed();
                                }
                            }
                        }
                    } else {
                        replyListener.needLoginView();
                    }
                }
            });

            tvDel.setOnClickListener(v -> {
                if (replyListener != null) {
                    if (LoginUser.getInstance().isLogin()) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            ReReplyItem item = replyList.get(position);
                            if (item instanceof ContentReReply) {
                                // Unlike the header, this passes the re-reply's own id and false
                                // to the delete callback.
                                replyListener.onDeleteClick(((ContentReReply) item).id, position, myEmail, false);
                            }
                        }
                    } else {
                        replyListener.needLoginView();
                    }
                }
            });
        }

        /**
         * Fills the author name and icon, the date, the HTML content and the report/delete
         * buttons. It shares the header's icon choice and date format.
         */
        public void bind() {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                ReReplyItem item = replyList.get(position);
                if (item instanceof ContentReReply) {
                    ContentReReply data = (ContentReReply) item;
                    tvNick.setText(data.user_nm);
                    switch (data.sns_type) {
                        case "kakao":
                            tvNick.setCompoundDrawablesWithIntrinsicBounds(img_kakao, null, null, null);
                            break;
                        case "naver":
                            tvNick.setCompoundDrawablesWithIntrinsicBounds(img_naver, null, null, null);
                            break;
                        case "facebook":
                            tvNick.setCompoundDrawablesWithIntrinsicBounds(img_facebook, null, null, null);
                            break;
                        case "google":
                            tvNick.setCompoundDrawablesWithIntrinsicBounds(img_google, null, null, null);
                            break;
                        default:
                            tvNick.setCompoundDrawablesWithIntrinsicBounds(img_tv, null, null, null);
                    }
                    tvDate.setText(new DateTime(data.indate * 1000L).toString("yyyy.MM.dd HH:mm"));
                    Utils.setHtmlText(data.content, tvContents);
                    bindReport(position);
                }
            }
        }

        /**
         * Uses the same ownership and reported-state rules as the header's bindReport, but for a
         * ContentReReply.
         */
        public void bindReport(int index) {
            ReReplyItem responseData = replyList.get(index);
            if (responseData instanceof ContentReReply) {
                if (TextUtils.equals(myEmail, ((ContentReReply) responseData).user_id)
                        && TextUtils.equals(myType,  ((ContentReReply) responseData).sns_type)) {
                    tvDel.setVisibility(View.VISIBLE);
                    tvReport.setVisibility(View.GONE);
                } else {
                    tvDel.setVisibility(View.GONE);
                    if (reportMap.contains(((ContentReReply) responseData).id)) {
                        tvReport.setVisibility(View.INVISIBLE);
                    } else {
                        tvReport.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The first call copies the list and redraws everything. Later calls diff the old and new
     * contents and send only the changes. The adapter keeps its own ArrayList, so later changes to
     * the caller's list are not seen until the next call.
     */
    public void setReplyList(List<ReReplyItem> responseList) {
        if (replyList == null) {
            replyList = new ArrayList<>();
            replyList.addAll(responseList);
            notifyDataSetChanged();
        } else {
            // If the count changes, for example from 4 entries to 5, the header's reply count is
            // refreshed too. That rebind reads the list as it stands when the row is bound.
            if (responseList.size() != replyList.size()) {
                reReplyChanged();
            }
            // calculateDiff runs before clear because the callback is given replyList itself, and
            // clearing it first would compare against an empty list.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ReReplyDiffCallback(replyList, responseList));
            replyList.clear();
            replyList.addAll(responseList);
            // Dispatching after the contents are swapped lets RecyclerView rebind changed rows
            // from the new data.
            result.dispatchUpdatesTo(this);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows inflate row_content_reply; every other type inflates row_content_rereply.
        if (viewType == ViEW_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_content_reply, parent, false);
            return new HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_content_rereply, parent, false);
            return new ItemViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        if (viewHolder.getItemViewType() == ViEW_HEADER) {
            ((HeaderViewHolder) viewHolder).bind();
        } else {
            ((ItemViewHolder) viewHolder).bind();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the base method falls through to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read; any further payloads merged into the same update are
            // ignored.
            Object payload = payloads.get(0);
            if (payload instanceof String) {
                String type = (String) payload;
                if (TextUtils.equals("ORIGIN_RE_COUNT", type)) {
                    ((HeaderViewHolder) holder).bindReReplyCount(position);
                }
                if (TextUtils.equals("ORIGIN_DISLIKE_COUNT", type)) {
                    ((HeaderViewHolder) holder).bindDisLikeCount(position);
                }
                if (TextUtils.equals("ORIGIN_LIKE_COUNT", type)) {
                    ((HeaderViewHolder) holder).bindLikeCount(position);
                }
                if (TextUtils.equals("REPORTED", type)) {
                    // A report on position 0 is treated as the header; any other position is cast
                    // to an item holder.
                    if (position == 0) {
                        ((HeaderViewHolder) holder).bindReport(position);
                    } else {
                        ((ItemViewHolder) holder).bindReport(position);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list is null until the first setReplyList, so the view shows no rows and the other
        // lookups are never reached.
        return replyList == null ? 0 : replyList.size();
    }

}
