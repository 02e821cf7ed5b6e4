/*
 * Feeds a RecyclerView with three kinds of row: one fixed header of links, one row per category,
 * and one fixed bottom row. setCategoriesList copies the given categories, appends a notice entry
 * and refreshes the view. getItemCount and getItemViewType then map adapter positions onto that
 * list, offset by one row for the header. Every click is forwarded to the single
 * OnRecyclerViewListener, either as a string key or as the chosen Categories with its list index.
 */
package com.selrimex.broadcast.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.Categories;

import java.util.ArrayList;

public class LNBAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public static final int VIEW_HEADER = 0;
    public static final int VIEW_ITEM = 1;
    public static final int VIEW_BOTTOM = 2;

    /**
     * May be null; every click handler checks it before calling, so rows still render without a
     * listener.
     */
    final OnRecyclerViewListener listener;
    /**
     * Null until setCategoriesList runs; afterwards it holds the caller's categories followed by
     * the appended notice entry.
     */
    private ArrayList<Categories> categoriesList;

    /**
     * Returns the adapter's own list, including the appended notice entry, not the list that was
     * passed in.
     */
    public ArrayList<Categories> getCategoriesList() {
        return categoriesList;
    }

    public LNBAdapter(OnRecyclerViewListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_HEADER:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lnb_header, parent, false));
            case VIEW_BOTTOM:
                return new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lnb_bottom, parent, false));
            case VIEW_ITEM:
            // Any unknown view type falls through to an item row.
            default:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lnb_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only item rows take per-position data; header and bottom rows keep what their
        // constructors wired up.
        switch (holder.getItemViewType()) {
            case VIEW_ITEM:
                ((ItemViewHolder) holder).bind();
                break;
            case VIEW_BOTTOM:
            default:
                break;
        }
    }

    /**
     * The argument must not be null, because addAll would throw. It is copied into a new list, so
     * the caller's list is left unchanged. Example: two categories give a three-entry list with
     * the notice entry last, and getItemCount then returns 5.
     */
    public void setCategoriesList(ArrayList<Categories> categoriesList) {
        this.categoriesList = new ArrayList<>();
        Categories noticeCategories = new Categories();
        noticeCategories.c_id = "0";
        noticeCategories.c_title = "공지사항";
        this.categoriesList.addAll(categoriesList);
        this.categoriesList.add(noticeCategories);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds two rows for the header and bottom; before any list is set, the adapter shows just
        // those two.
        return this.categoriesList!= null ? (2 + categoriesList.size()) : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0 ) return VIEW_HEADER;

        // Positions 1 through size map to categories. Example: with three entries, position 0 is
        // the header, 1 to 3 are items and 4 is the bottom.
        if(categoriesList != null && !categoriesList.isEmpty() && position < categoriesList.size()+1){
            return VIEW_ITEM;
        }

        return VIEW_BOTTOM;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_replay)
        TextView tvReplay;
        @BindView(R.id.tv_onair_plus)
        TextView tvOnairplus;
        @BindView(R.id.tv_event)
        TextView tvEvent;
        @BindView(R.id.tv_schedule)
        TextView tvSchedule;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Header links pass a fixed key and position 0, so the listener tells them apart by
            // the key alone.
            tvReplay.setOnClickListener(v -> {
                if(LNBAdapter.this.listener != null){
                    LNBAdapter.this.listener.onItemClick("VOD", 0);
                }
            });

            tvOnairplus.setOnClickListener(v -> {
                if (LNBAdapter.this.listener != null) {
                    LNBAdapter.this.listener.onItemClick("ONAIRPLUS", 0);
                }
            });

            tvEvent.setOnClickListener(v -> {
                if (LNBAdapter.this.listener != null) {
                    LNBAdapter.this.listener.onItemClick("EVENT", 0);
                }
            });

            tvSchedule.setOnClickListener(v -> {
                if (LNBAdapter.this.listener != null) {
                    LNBAdapter.this.listener.onItemClick("SCHEDULE", 0);
                }
            });

        }

    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_category)
        TextView tvCategory;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                if(LNBAdapter.this.listener != null){
                    // A click is dropped while the row's adapter position is unknown, for example
                    // during a pending data refresh.
                    int position = getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION){
                        // 첫 위치는 Header 이므로 한 칸 당겨서 조회
                        Categories categories = categoriesList.get(position - 1);
                        if(categories.c_id != "0"){
                            // The index passed is into categoriesList, not the adapter position: a
                            // click at adapter position 3 reports index 2.
                            LNBAdapter.this.listener.onItemClick(categories, position - 1);
                        } else{
                            LNBAdapter.this.listener.onItemClick("NOTICE", 0);
                        }
                    }
                }
            });
        }

        public void bind(){
            int position = getAdapterPosition();
            if(position != RecyclerView.NO_POSITION){
                // Subtracts one for the header row, so adapter position 1 shows categoriesList
                // entry 0.
                Categories categories = categoriesList.get(position - 1);
                tvCategory.setText(categories.c_title);
            }
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_zam)
        View tv_zam;
        @BindView(R.id.tv_broadcast)
        View tv_broadcast;
        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Bottom links also send fixed keys with position 0, like the header links.
            tv_zam.setOnClickListener(v -> {
                if(LNBAdapter.this.listener != null){
                    LNBAdapter.this.listener.onItemClick("ZAMSTER", 0);
                }
            });

            tv_broadcast.setOnClickListener(v -> {
                if(LNBAdapter.this.listener != null){
                    LNBAdapter.this.listener.onItemClick("BROADCAST", 0);
                }
            });
        }
    }


}
