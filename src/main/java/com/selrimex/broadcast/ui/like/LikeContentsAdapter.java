/*
 * Shows bookmarks in a RecyclerView, with an edit mode in which each row shows a checkbox and the
 * idx values of checked bookmarks collect in a set. The caller supplies rows through
 * setBookMarkList, switches modes with setEditMode, reads the checked ids with getDelSet and
 * removes rows with delete. Outside edit mode, a row click passes the bookmark and its position to
 * the listener. In edit mode, a row click flips the row's checkbox instead, and the checkbox
 * change updates the set and reports its size to the listener.
 */
package com.selrimex.broadcast.ui.like;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.BookMark;
import com.selrimex.broadcast.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LikeContentsAdapter extends RecyclerView.Adapter<LikeContentsAdapter.BooKMarkViewHolder> {

    OnRecyclerViewListener listener;
    private RequestManager requestManager;
    boolean isEditMode;
    ArrayList<BookMark> list;
    /**
     * Holds the idx values of checked bookmarks. It is null until the first setEditMode call, a
     * new set is made each time edit mode turns on, and it is emptied when edit mode turns off.
     */
    private HashSet<Integer> delSet;

    public LikeContentsAdapter(RequestManager requestManager, OnRecyclerViewListener listener) {
        this.listener = listener;
        this.requestManager = requestManager;
    }

    /**
     * Flips the mode and returns the new state. For example, the first call returns true with an
     * empty set and the second returns false with the set cleared.
     */
    public boolean setEditMode() {
        isEditMode = !isEditMode;
        if (isEditMode) {
            delSet = new HashSet<>();
        } else {
            delSet.clear();
        }

        // The Boolean payload lets bound rows update only the checkbox, shown or else hidden and
        // cleared, instead of running a full bind.
        notifyItemRangeChanged(0, getItemCount(), isEditMode);

        return isEditMode;
    }

    /**
     * Returns the adapter's live set, so later checks show up in it; it is null before edit mode
     * is first entered.
     */
    public HashSet<Integer> getDelSet() {
        return delSet;
    }

    @Override
    public BooKMarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BooKMarkViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_like_contents, parent, false)
        );
    }

    /**
     * The first call copies the list and redraws everything. Later calls diff the old contents
     * against the new ones, so RecyclerView receives item-level inserts, removals and moves.
     */
    public void setBookMarkList(List<BookMark> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
            this.list.addAll(list);
            notifyDataSetChanged();
        } else {
            // The diff must be computed before the clear, because the callback reads the old
            // contents of this.list.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new BookMarkDiffCallback(this.list, list));
            this.list.clear();
            this.list.addAll(list);
            result.dispatchUpdatesTo(this);
        }
    }

    @Override
    public void onBindViewHolder(BooKMarkViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public void onBindViewHolder(BooKMarkViewHolder holder, int position, List<Object> payloads) {
        // With no payload, the superclass routes to the two-argument overload, which runs a full
        // bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // A Boolean payload only toggles the edit-mode checkbox
            if (payloads.get(0) instanceof Boolean) {
                holder.bindEditMode();
            } else {
                // Any payload that is not a Boolean falls back to a full bind.
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Removes only the row; an idx already in delSet stays there.
     */
    public void delete(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    class BooKMarkViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.space)
        View space;

        @BindView(R.id.check)
        CheckBox check;
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.tv_vod_type)
        TextView tvVodType;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.frame)
        ConstraintLayout frame;

        @BindDimen(R.dimen.thumb_small_width)
        int width;
        @BindDimen(R.dimen.thumb_small_height)
        int height;

        public BooKMarkViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                if (isEditMode) {
                    if (listener != null) {
                        // With a listener set, flipping the checkbox fires the checked-change
                        // listener below, which updates delSet.
                        check.setChecked(!check.isChecked());
                    }
                } else {
                    if (listener != null) {
                        // While a layout update is pending, the position can be NO_POSITION; such
                        // clicks are ignored.
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            BookMark item = list.get(pos);
                            listener.onItemClick(item, pos);
                        }
                    }
                }

            });

            // f is the new checked state. The handler adds or removes the row's idx and then
            // reports the set size; checking two rows in turn reports 1 and then 2.
            check.setOnCheckedChangeListener((v, f) -> {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    BookMark item = list.get(pos);

                    if (f) {
                        delSet.add(item.idx);
                    } else {
                        delSet.remove(item.idx);
                    }

                    if (listener != null) {
                        listener.onItemClick("DELCLICK", delSet.size());
                    }
                }

            });
        }

        public void bindEditMode() {
            if (isEditMode) {
                check.setVisibility(View.VISIBLE);
            } else {
                // Unchecking a checked box fires the change listener, which takes that idx out of
                // delSet.
                check.setVisibility(View.GONE);
                check.setChecked(false);
            }
        }

        public void bind() {
            // Reads the current adapter position rather than taking it as a parameter, and skips
            // binding if there is none.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                bindEditMode();
                BookMark item = list.get(pos);

                // Glide loads the image center-cropped at the small thumbnail pixel size, so every
                // row requests the same dimensions.
                requestManager.load(item.img)
                        .apply(RequestOptions.centerCropTransform().override(width, height))
                        .into(ivThumb);
                Utils.setHtmlText(item.info, tvSubTitle);
                Utils.setHtmlText(item.title, tvTitle);

                tvCategory.setText(item.tag1);
                tvCategory.setBackgroundColor(Color.parseColor(Utils.getSectionColor(item.tag1)));

                tvVodType.setText(item.tag2);

                // Holders are recycled, so the checked state is restored from delSet. The
                // resulting change callback re-adds or removes the same idx, leaving the set as it
                // was.
                if (isEditMode) {
                    check.setChecked(delSet.contains(item.idx));
                }
            }

        }
    }
}
