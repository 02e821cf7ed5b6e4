/*
 * Feeds a RecyclerView with recent VOD rows and native ad slots from one list of ContentDetail,
 * where an entry's isAd flag picks the view type. New lists arrive through setContentDetailList
 * and are copied into a FIFO queue. They are diffed one at a time on a background thread, and each
 * result is posted back to the thread that created the Handler. There it is applied, and then the
 * next queued list is started. Row holders read contentDetailList by adapter position both when
 * binding and on click. Ad holders are created and bound by the native ad manager.
 */
package com.selrimex.broadcast.ui.replay;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailDiffCallback;
import com.selrimex.broadcast.utils.Utils;
import com.onnuridmc.exelbid.ExelBidNativeManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import timber.log.Timber;

public class RecentVODAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_CONTENT = 0;
    public static final int VIEW_ADS_1 = 1;
    RequestManager requestManager;
    List<ContentDetail> contentDetailList;
    OnRecyclerViewListener listener;
    public ExelBidNativeManager mNativeAdMgr;
    /**
     * Lists waiting to be diffed. The head is the one being computed, so a non-empty queue means a
     * diff is in flight.
     */
    private Queue<List<ContentDetail>> pendingUpdates = new ArrayDeque<>();

    public RecentVODAdapter(RequestManager requestManager, OnRecyclerViewListener listener, ExelBidNativeManager mNativeAdMgr) {
        this.requestManager = requestManager;
        this.mNativeAdMgr = mNativeAdMgr;
        contentDetailList = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The position indexes contentDetailList directly, so ad entries inserted by setAds take
        // up real positions.
        if (contentDetailList.get(position).isAd) {
            return VIEW_ADS_1;
        } else {
            return VIEW_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ADS_1) {
            if (mNativeAdMgr != null) {
                return mNativeAdMgr.onCreateViewHolder(parent, viewType);
            }
            return null;
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recent_vod, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_ADS_1) {
            if (mNativeAdMgr != null) {
                // Exceptions thrown by the ad manager while binding are caught and ignored, and
                // the slot keeps whatever it showed before.
                try {
                    mNativeAdMgr.onBindViewHolder(holder, position);
                } catch (Exception e) {
                }
            }
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bind();
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_recent_vod_play)
        ImageView iv_recent_vod_play;
        @BindView(R.id.bg_19age)
        ImageView bg_19age;
        @BindView(R.id.tv_19age)
        TextView tv_19age;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind, so it
                    // follows moved items. NO_POSITION, seen while a layout is pending, ignores
                    // the click.
                    final int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (position != RecyclerView.NO_POSITION) {
                        ContentDetail detail = contentDetailList.get(position);
                        listener.onItemClick(detail.content_id, position);
                    }
                }
            });
        }

        public void bind() {
            // bind() takes the position from the holder itself, not from the one passed to
            // onBindViewHolder.
            final int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                ContentDetail detail = contentDetailList.get(position);
                requestManager.load(detail.thumb).apply(RequestOptions.centerCropTransform()).into(ivThumb);

                Timber.e("info %s", detail.info);
                Utils.setHtmlText(detail.info, tvTitle);
                Utils.setHtmlText(detail.p_title + " " + detail.p_turn + "회", tvSubTitle);
                tvType.setText(detail.category);
                // The badge color string comes from Utils.getSectionColor for the category.
                // Color.parseColor throws IllegalArgumentException if that string cannot be
                // parsed.
                tvType.setBackgroundColor(Color.parseColor(Utils.getSectionColor(detail.category)));

                // Age "19" content hides the play icon and shows the overlay and label. Any other
                // value, null included, shows the play icon. Both branches set all three views
                // because holders are recycled between items.
                if (TextUtils.equals(detail.content_age, "19")) {
                    iv_recent_vod_play.setVisibility(View.GONE);
                    bg_19age.setVisibility(View.VISIBLE);
                    tv_19age.setVisibility(View.VISIBLE);
                } else {
                    iv_recent_vod_play.setVisibility(View.VISIBLE);
                    bg_19age.setVisibility(View.GONE);
                    tv_19age.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return contentDetailList == null ? 0 : contentDetailList.size();
    }

    public void setContentDetailList(List<ContentDetail> contentDetailList) {
        updateItems(contentDetailList);
    }

    public void setAds() {
        // Only lists with more than three items get an ad, placed at index 3. For example, with 10
        // items the ad becomes the fourth row, and the former fourth item moves to index 4.
        if (getItemCount() > 3) {
            ContentDetail detail = new ContentDetail();
            detail.isAd = true;
            this.contentDetailList.add(3, detail);
            notifyItemInserted(3);
        }
    }

    public void updateItems(List<ContentDetail> updatedItems) {
        // The list is copied so that later changes by the caller leave the queued snapshot as it
        // was. If another list is already queued, this one waits until applyDiffResult reaches it.
        pendingUpdates.add(new ArrayList<>(updatedItems));
        if (pendingUpdates.size() > 1) {
            return;
        }
        updateItemsInternal(pendingUpdates.peek());
    }

    void updateItemsInternal(List<ContentDetail> newItems) {
        // The old items are copied on the calling thread, so the background diff compares two
        // lists that no longer change under it.
        final List<ContentDetail> oldItems = new ArrayList<>(contentDetailList);
        // The Handler binds to the calling thread's Looper, so updates must start on a thread that
        // has one. The diff is applied on that same thread.
        Handler handler = new Handler();
        Thread t = new Thread(() -> {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ProgramDetailDiffCallback(oldItems, newItems));
            handler.post(() -> applyDiffResult(newItems, diffResult));
        });
        t.start();
    }

    protected void applyDiffResult(List<ContentDetail> newItems, DiffUtil.DiffResult diffResult) {
        // Removes the list that was just diffed. It is the head, because only the head of the
        // queue is ever diffed.
        pendingUpdates.remove();
        dispatchUpdates(newItems, diffResult);
        if (pendingUpdates.size() > 0) {
            updateItemsInternal(pendingUpdates.peek());
        }
    }

    protected void dispatchUpdates(List<ContentDetail> newItems, DiffUtil.DiffResult diffResult) {
        // The notifications go out first, and then the backing list is refilled in place. This
        // keeps the same list object that getItemCount and the holders read.
        diffResult.dispatchUpdatesTo(this);
        contentDetailList.clear();
        contentDetailList.addAll(newItems);
    }
}
