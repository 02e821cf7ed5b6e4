/*
 * Shows a mixed list in which header entries become a schedule row holding a horizontal list of
 * time slots and channel entries become a thumbnail row with title and episode text.
 * setContentList copies each incoming list into itemList, with a full refresh the first time and a
 * DiffUtil diff against the previous copy afterwards. Both holder types read their entry from
 * itemList by adapter position. A click on a channel row reaches the listener unless that channel
 * matches the header held at index 0.
 */
package com.selrimex.broadcast.ui.onairplus;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.OnAirPlusChannel;
import com.selrimex.broadcast.data.remote.vo.OnAirPlusSchedule;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OnAirPlusRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        RequestManager requestManager;
        OnRecyclerViewListener recyclerViewListener;
        /**
         * Null until the first setContentList call, so getItemCount returns 0 before then;
         * afterwards the same ArrayList is cleared and refilled.
         */
        List<OnAirPlusItem> itemList;


        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they
         * must stay distinct.
         */
        public static final int VIEW_SCHEDULE = 1;
        public static final int VIEW_ITEM = 2;


        public OnAirPlusRecyclerViewAdapter(RequestManager requestManager, OnRecyclerViewListener recyclerViewListener) {
            this.requestManager = requestManager;
            this.recyclerViewListener = recyclerViewListener;

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_ITEM:
                    // attachToRoot is false so the RecyclerView attaches the row itself, while
                    // parent still supplies the layout params.
                    return new ItemVH(
                            LayoutInflater
                                    .from(parent.getContext())
                                    .inflate(R.layout.row_onair_plus_item,
                                            parent, false));

                case VIEW_SCHEDULE:
                    return new ScheduleVH(
                            LayoutInflater
                                    .from(parent.getContext())
                                    .inflate(R.layout.row_onair_plus_schedule,
                                            parent, false));

                // getItemViewType returns only these two codes, so any other value ends here with
                // an exception.
                default:
                    throw new IllegalArgumentException("Couldn't create a ViewHolder for viewType  = " + viewType);

            }
        }

        @Override
        public int getItemViewType(int position) {

            // The type comes from the entry's runtime class: a header gives VIEW_SCHEDULE, a
            // channel gives VIEW_ITEM, and any other entry throws.
            OnAirPlusItem item = itemList.get(position);
            if (item instanceof OnAirPlusHeader) {
                return VIEW_SCHEDULE;

            } else if (item instanceof OnAirPlusChannel) {

                return VIEW_ITEM;
            } else
                throw new IllegalArgumentException("Couldn't getitemview  a ViewHolder for viewType  = " + position);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each holder looks up its own entry through getAdapterPosition, so the position
            // argument is not passed on.
            if (holder.getItemViewType() == VIEW_SCHEDULE) {
                ScheduleVH scheduleVH = (ScheduleVH) holder;
                scheduleVH.bind();
            } else if (holder.getItemViewType() == VIEW_ITEM) {
                ItemVH vh = (ItemVH) holder;
                vh.bind();
            }
        }

        public void setContentList(List<OnAirPlusItem> liveList) {
            // On the first call there is no old list to diff against, so the entries are copied
            // and everything is refreshed.
            if (itemList == null) {
                itemList = new ArrayList<>();
                itemList.addAll(liveList);
                notifyDataSetChanged();
            } else {
                // The diff runs synchronously over itemList before it is cleared; clearing first
                // would make the callback see the new entries as the old list. Example: old
                // [header, A, B] and new [header, B, C] yield a removal of A, an insert of C and a
                // change for the header, because header contents never compare equal.
                final DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                        new OnairPlusDiffCallback(itemList,
                                liveList));
                itemList.clear();
                itemList.addAll(liveList);
                // Updates are dispatched only once itemList holds the new entries, so rebinding
                // caused by them reads the new data.
                result.dispatchUpdatesTo(this);
                Timber.e("getitem Size %s",getItemCount());
            }


        }

        @Override
        public int getItemCount() {

            return itemList == null ? 0 : itemList.size();
        }



        class ItemVH extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_thumb)
            ImageView ivThumb;
            @BindView(R.id.tv_p_title)
            TextView tvPTitle;
            @BindView(R.id.tv_p_turn)
            TextView tvPTurn;


            public ItemVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(view -> {
                    // A row with no current adapter position, such as one being removed, ignores
                    // the click.
                    final int adapterPosition = getAdapterPosition();
                    if (recyclerViewListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        OnAirPlusChannel onAirPlusChannel= (OnAirPlusChannel)itemList.get(adapterPosition);
                        // Index 0 is read as the header. A channel whose channel_id equals the
                        // header's ch_id is not passed to the listener; any other channel is.
                        if(!TextUtils.equals(onAirPlusChannel.channel_id,((OnAirPlusHeader)itemList.get(0)).ch_id)) {
                            recyclerViewListener.onItemClick(onAirPlusChannel, adapterPosition);
                        }

                    }
                });
            }

            public void bind() {

                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    OnAirPlusChannel channel = (OnAirPlusChannel) itemList.get(adapterPosition);
                    requestManager.load(channel.channel_img).apply(RequestOptions.centerCropTransform()).into(ivThumb);
                    tvPTitle.setText(channel.channel_title);
                    final StringBuilder builder = new StringBuilder();
                    // The text is the program title, a space, the episode number and a fixed
                    // suffix, and a second fixed suffix follows when is_on equals "on";
                    // TextUtils.equals makes a null is_on simply not match.
                    builder.append(channel.p_title).append(" ").append(channel.p_turn).append(" \ud68c");
                    if (TextUtils.equals("on", channel.is_on)) {
                        builder.append(" \ubc29\uc1a1 \uc911");
                    }
                    tvPTurn.setText(builder);
                }
            }
        }


        class ScheduleVH extends RecyclerView.ViewHolder {
            @BindView(R.id.ch_title)
            TextView ch_title;

            @BindView(R.id.schedule_recyclerView)
            RecyclerView recyclerView;
            @BindView(R.id.loadingView)
            View loadingView;


            @BindView(R.id.empty_view)
            View empty_view;

            public ScheduleVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Tells the inner list that its size does not depend on its adapter content, so
                // adapter changes need not re-measure it.
                recyclerView.setHasFixedSize(true);

            }

            public void bindEmpty() {
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }

            public void bind() {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // Hidden up front so a recycled holder that last showed the empty state does
                    // not keep it.
                    empty_view.setVisibility(View.GONE);
                    OnAirPlusHeader onAirPlusSchedule = (OnAirPlusHeader) itemList.get(adapterPosition);
                    ch_title.setText(onAirPlusSchedule.ch_title);
                    List<OnAirPlusSchedule> list = onAirPlusSchedule.schedules;
                    if (list != null && !list.isEmpty()) {
                        loadingView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        Timber.e("set schedule");
                        // A new layout manager and adapter are built on every bind. The callback
                        // scrolls this layout manager to the index the adapter reports, and -1,
                        // meaning no slot is airing, is ignored.
                        final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        OnAirPlusScheduleAdapter adapter= new OnAirPlusScheduleAdapter(list, (item, position) -> {
                            if(position>=0){
                                layoutManager.scrollToPosition(position);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                        // Called after setAdapter so currentPosition is set before the inner rows
                        // bind; its callback scrolls to the airing slot.
                        adapter.setCurrentItemFind();
                    } else {
                        bindEmpty();

                        Timber.e("bind empty");
                    }
                }
            }
        }
}
