/*
 * Shows a mixed list of search results in a RecyclerView, drawing ProgramInfo entries with a
 * program row and every other entry with a content row. The view type is chosen per position from
 * the entry's runtime class, onCreateViewHolder inflates the matching layout, and each holder
 * reads its own item back from the shared list in bind. setContentDetailList replaces the list and
 * lets DiffUtil dispatch the changes, and row clicks go to the supplied listener with the item and
 * its position.
 */
package com.selrimex.broadcast.ui.search;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.selrimex.broadcast.ui.detail.DetailItem;
import com.selrimex.broadcast.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final int VIEW_PROGRAM = 0;
  public static final int VIEW_VIDEO = 1;

  RequestManager requestManager;
  OnRecyclerViewListener listener;

  /**
   * Shared by both holder types, which index into it by adapter position, and by getItemViewType,
   * so its contents must match what the adapter was last notified about.
   */
  List<DetailItem> contentDetailList = new ArrayList<>();

  public SearchDetailAdapter(RequestManager requestManager,
                             OnRecyclerViewListener listener) {
    this.requestManager = requestManager;
    this.listener = listener;
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Any type other than VIEW_PROGRAM gets the content row; getItemViewType returns only these
    // two constants.
    if (viewType == VIEW_PROGRAM) {
      return new ViewProgramHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_detail_program, parent, false));
    } else {
      return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_detail_content, parent, false));
    }
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    if (viewHolder.getItemViewType() == VIEW_PROGRAM) {
      ViewProgramHolder holder = (ViewProgramHolder) viewHolder;
      holder.bind();
    } else if (viewHolder.getItemViewType() == VIEW_VIDEO) {
      ItemHolder holder = (ItemHolder) viewHolder;
      holder.bind();
    }
  }

  @Override public int getItemViewType(int position) {
    // Anything that is not a ProgramInfo is treated as video content, so ItemHolder later casts it
    // to ContentDetail.
    if (contentDetailList.get(position) instanceof ProgramInfo)
      return VIEW_PROGRAM;
    else
      return VIEW_VIDEO;
  }

  public void setContentDetailList(List<DetailItem> contentDetailList) {
    if (this.contentDetailList == null) {
      this.contentDetailList = new ArrayList<>();
      this.contentDetailList.addAll(contentDetailList);
      notifyDataSetChanged();
    } else {
      // The diff is computed before clearing because the callback holds this same list object;
      // clearing first would make the old list look empty. The incoming list must be a different
      // object, or clear() would empty it before addAll.
      final DiffUtil.DiffResult diffResult =
          DiffUtil.calculateDiff(new SearchDetailDiffCallback(this.contentDetailList, contentDetailList));
      this.contentDetailList.clear();
      this.contentDetailList.addAll(contentDetailList);
      diffResult.dispatchUpdatesTo(this);
    }
  }

  @Override public int getItemCount() {
    return contentDetailList == null ? 0 : contentDetailList.size();
  }

  class ViewProgramHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.divider) View divider;
    @BindView(R.id.iv_logo) ImageView ivLogo;
    @BindView(R.id.tv_p_title) TextView tvPTitle;
    @BindView(R.id.tv_schedule) TextView tvSchedule;
    @BindView(R.id.tv_desc) TextView tvDesc;

    public ViewProgramHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);

      view.setOnClickListener(v -> {
        if (listener != null) {
          // NO_POSITION appears while the holder is detached or an update is pending, and clicks
          // are then ignored.
          int position = this.getAdapterPosition();

          if (position != RecyclerView.NO_POSITION) {
            ProgramInfo contentDetail = (ProgramInfo) contentDetailList.get(position);
            listener.onItemClick(contentDetail, position);
          }
        }
      });
    }

    public void bind() {
      // Looks the item up by adapter position, so nothing is drawn while the holder has no
      // position.
      int position = this.getAdapterPosition();

      if (position != RecyclerView.NO_POSITION) {
        ProgramInfo detail = (ProgramInfo) contentDetailList.get(position);

        tvPTitle.setText(detail.p_title);
        tvSchedule.setText(detail.p_date);
        tvDesc.setText(detail.p_desc);

        // The program logo is cropped to a circle, while content thumbnails use a center crop.
        requestManager.load(detail.p_logo)
            .apply(RequestOptions.circleCropTransform())
            .into(ivLogo);
      }
    }
  }

  class ItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_thumb) ImageView ivThumb;
    @BindView(R.id.tv_category) TextView tvCategory;
    @BindView(R.id.tv_vod_type) TextView tvVodType;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_sub_title) TextView tvSubTitle;

    public ItemHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);

      view.setOnClickListener(v -> {
        if (listener != null) {
          int position = this.getAdapterPosition();

          if (position != RecyclerView.NO_POSITION) {
            ContentDetail contentDetail = (ContentDetail) contentDetailList.get(position);
            listener.onItemClick(contentDetail, position);
          }
        }
      });
    }

    public void bind() {
      int position = this.getAdapterPosition();

      if (position != RecyclerView.NO_POSITION) {
        ContentDetail detail = (ContentDetail) contentDetailList.get(position);

        requestManager.load(detail.thumb)
            .apply(RequestOptions.centerCropTransform())
            .into(ivThumb);

        // For items whose p_type is "vod" the info text goes in the subtitle and the program title
        // with episode number becomes the main title; other types show their own title and put the
        // program line underneath.
        if (TextUtils.equals(detail.p_type, "vod")) {
          Utils.setHtmlText(detail.info, tvSubTitle);
          Utils.setHtmlText(detail.p_title + " " + detail.p_turn + "회", tvTitle);
        } else {
          Utils.setHtmlText(detail.title, tvTitle);
          Utils.setHtmlText(detail.p_title + " " + detail.p_turn + "회", tvSubTitle);
        }

        tvCategory.setText(detail.category);
        // The category's color string comes from Utils and is parsed here; parseColor throws on a
        // string it cannot parse.
        tvCategory.setBackgroundColor(Color.parseColor(Utils.getSectionColor(detail.category)));

        tvVodType.setText(Utils.getVodType(detail.p_type));
      }
    }
  }
}
