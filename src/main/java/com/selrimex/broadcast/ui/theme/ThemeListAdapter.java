/*
 * Shows ThemeInfo rows, each with a title, an item count, and a line of hashtag chips that a
 * nested adapter builds from the comma-separated t_tags string. The row background and the count
 * color follow a four-color cycle by position. setList swaps in the caller's list and redraws
 * every row, and a row tap hands the ThemeInfo and its position to the listener.
 */
package com.selrimex.broadcast.ui.theme;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.ThemeInfo;
import com.selrimex.broadcast.utils.Utils;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeViewHolder> {

	Context context;
	OnRecyclerViewListener listener;
	List<ThemeInfo> list;

	public ThemeListAdapter(Context context, OnRecyclerViewListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The list stays null until this is first called, and getItemCount reports 0 until then; the
	 * caller's list is kept by reference with no copy.
	 */
	public void setList(List<ThemeInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_theme_detail, parent, false));
	}

	@Override
	public void onBindViewHolder(ThemeViewHolder holder, int position) {
		holder.bind();
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	class ThemeViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.tv_title) TextView tv_title;
		@BindView(R.id.tv_count) TextView tv_count;
		@BindView(R.id.recyclerView) RecyclerView recyclerView;

		com.google.android.flexbox.FlexboxLayoutManager flexboxLayoutManager;
		@BindArray(R.array.theme_color) String[] themeColor;

		public ThemeViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Each holder builds its own FlexboxLayoutManager because a layout manager can serve
			// only one RecyclerView; ROW with FLEX_START lays the tags out from the start edge.
			flexboxLayoutManager = new com.google.android.flexbox.FlexboxLayoutManager(context);
			flexboxLayoutManager.setFlexDirection(com.google.android.flexbox.FlexDirection.ROW);
			flexboxLayoutManager.setJustifyContent(com.google.android.flexbox.JustifyContent.FLEX_START);
			recyclerView.setLayoutManager(flexboxLayoutManager);
			itemView.setOnClickListener(v -> {
				if (listener != null) {
					int pos = getAdapterPosition();
					if (pos != RecyclerView.NO_POSITION) {
						ThemeInfo item = list.get(pos);
						listener.onItemClick(item, pos);
					}
				}
			});
		}

		public void bind() {
			int pos = getAdapterPosition();
			if (pos != RecyclerView.NO_POSITION) {
				ThemeInfo item = list.get(pos);
				tv_count.setText(item.t_count + "");
				// The count color and the row background use the same entry, so position 6 takes
				// theme_color[2] for both.
				tv_count.setTextColor(Color.parseColor(themeColor[pos % 4]));
				Utils.setHtmlText(item.t_title, tv_title);
				itemView.setBackgroundColor(Color.parseColor(themeColor[pos % 4]));

				if (!TextUtils.isEmpty(item.t_tags)) {
					// Splitting "a,b,,c" gives four entries, one of them empty, which TagHolder
					// hides; String.split drops trailing empty strings, so "a,b," gives two.
					// Spaces are kept, so "a, b" shows "# b".
					String[] tags = item.t_tags.split(",");
					// A new TagAdapter is set on every bind, and a null adapter is set when there
					// are no tags, so a recycled holder never keeps the chips of its previous
					// theme.
					recyclerView.setAdapter(new TagAdapter(tags));
				} else {
					recyclerView.setAdapter(null);
				}

			}
		}


		class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {
			/**
			 * This field shadows the outer adapter's list, so inside TagAdapter and TagHolder the
			 * name list means the tag strings.
			 */
			String[] list;

			public TagAdapter(String[] list) {
				this.list = list;
			}

			@Override
			public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_theme_detail_tag, parent, false));
			}

			@Override
			public void onBindViewHolder(TagHolder holder, int position) {
				holder.bind();
			}

			@Override
			public int getItemCount() {
				return list == null ? 0 : list.length;
			}

			class TagHolder extends RecyclerView.ViewHolder {
				@BindView(R.id.tv_tag) TextView tv_tag;

				public TagHolder(View itemView) {
					super(itemView);
					ButterKnife.bind(this, itemView);
				}

				public void bind() {
					int pos = getAdapterPosition();
					if (pos != RecyclerView.NO_POSITION) {
						String tag = list[pos];
						if (TextUtils.isEmpty(tag)) {
							tv_tag.setVisibility(View.GONE);
						} else {
							tv_tag.setVisibility(View.VISIBLE);
							tv_tag.setText("#" + tag);
						}
					}
				}
			}
		}
	}
}
