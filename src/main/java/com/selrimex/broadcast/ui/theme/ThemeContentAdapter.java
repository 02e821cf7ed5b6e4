/*
 * Shows ContentDetail rows in a RecyclerView: each row loads its thumbnail through the given Glide
 * RequestManager, takes a background from a four-color cycle, and fills in the category, type,
 * title and episode text. setContent replaces the whole list and uses ThemeContentDiffCallback so
 * that only changed rows are sent to the RecyclerView. A row tap hands the item and its position
 * to the listener.
 */
package com.selrimex.broadcast.ui.theme;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ThemeContentAdapter extends RecyclerView.Adapter<ThemeContentAdapter.ItemViewHolder> {

	RequestManager requestManager;
	OnRecyclerViewListener listener;
	List<ContentDetail> list;

	public ThemeContentAdapter(RequestManager requestManager, OnRecyclerViewListener listener) {
		this.requestManager = requestManager;
		this.listener = listener;
		this.list = new ArrayList<>();
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_theme_content_detail, parent, false));
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		holder.bind();
	}

	/**
	 * Copies the items into the adapter's own list instead of keeping the caller's reference, so
	 * later changes the caller makes to its list do not alter what the adapter shows until
	 * setContent is called again.
	 */
	public void setContent(List<ContentDetail> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
            this.list.addAll(list);
            notifyDataSetChanged();
        } else {
            // The diff must be computed before clear, because the callback reads the old items
            // from this.list; clearing first would diff an empty list against the new one.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ThemeContentDiffCallback(this.list, list));
            this.list.clear();
            this.list.addAll(list);
            diffResult.dispatchUpdatesTo(this);
        }
    }

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	class ItemViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_thumb) ImageView ivThumb;
		@BindView(R.id.iv_play) ImageView ivPlay;
		@BindView(R.id.bg) View bg;
		@BindView(R.id.tv_category) TextView tvCategory;
		@BindView(R.id.tv_type) TextView tvType;
		@BindView(R.id.tv_title) TextView tvTitle;
		@BindView(R.id.tv_turn) TextView tvTurn;
		@BindArray(R.array.theme_color) String[] themeColor;

		public ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// The position is read at tap time rather than captured in bind, so taps after inserts
			// or removals report the current item; taps that see NO_POSITION, as while a row is
			// being removed, are dropped.
			itemView.setOnClickListener(v -> {
				if (listener != null) {
					int pos = getAdapterPosition();
					if (pos != RecyclerView.NO_POSITION) {
						ContentDetail item = list.get(pos);
						listener.onItemClick(item, pos);
					}
				}
			});
		}

		public void bind() {
			int pos = getAdapterPosition();
			if (pos != RecyclerView.NO_POSITION) {
				ContentDetail item = list.get(pos);
				requestManager.load(item.thumb)
						.apply(RequestOptions.centerCropTransform())
						.into(ivThumb);
				// The background cycles through the first four theme_color entries by position, so
				// row 5 uses entry 1; the array must hold at least four strings that
				// Color.parseColor accepts.
				bg.setBackgroundColor(Color.parseColor(themeColor[pos % 4]));

				tvCategory.setText(item.category);
				tvCategory.setBackgroundColor(Color.parseColor(Utils.getSectionColor(item.category)));
				tvType.setText(Utils.getVodType(item.p_type));
				Utils.setHtmlText(item.title, tvTitle);
				tvTurn.setText(item.p_title + " " + item.p_turn + "회");
			}
		}
	}
}
