/*
 * Lists ContentDetail rows (clips or replay episodes) with a Glide thumbnail, category badge,
 * adult badge, titles and duration. setContentDetailList fills the list with a full refresh the
 * first time and uses a DiffUtil pass with ProgramDetailDiffCallback after that. Both the row
 * click handler and bind read contentDetailList at the holder's adapter position. getStringForTime
 * turns seconds into a clock string using a builder and Formatter kept per holder.
 */
package com.selrimex.broadcast.ui.programdetail;

import android.graphics.Color;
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
import com.selrimex.broadcast.utils.Utils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class ProgramDetailAdapter extends RecyclerView.Adapter<ProgramDetailAdapter.ItemViewHolder> {
  RequestManager requestManager;
  List<ContentDetail> contentDetailList;
  OnRecyclerViewListener listener;

  public ProgramDetailAdapter(RequestManager requestManager, OnRecyclerViewListener listener) {
    this.requestManager = requestManager;
    this.listener = listener;
  }

  @Override public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_program_detail, parent, false));
  }

  @Override public void onBindViewHolder(ItemViewHolder holder, int position) {
    holder.bind();
  }

  @Override public int getItemCount() {
    // contentDetailList is null until the first setContentDetailList, giving zero rows.
    return contentDetailList == null ? 0 : contentDetailList.size();
  }

  public void setContentDetailList(List<ContentDetail> list) {
    // The first list is copied into a new ArrayList, so later clear() calls never touch the
    // caller's list.
    if (contentDetailList == null) {
      contentDetailList = new ArrayList<>();
      contentDetailList.addAll(list);
      notifyDataSetChanged();
    } else {
      Timber.e("inside!!!");

      // The diff must be computed before clear/addAll, because the callback reads the current
      // contents as the old list.
      DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ProgramDetailDiffCallback(contentDetailList, list));

      contentDetailList.clear();
      contentDetailList.addAll(list);

      // Dispatching the diff sends per-item insert, remove, move and change notifications instead
      // of a full refresh.
      diffResult.dispatchUpdatesTo(this);
    }
  }

  class ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_thumb) ImageView ivThumb;
    @BindView(R.id.tv_type) TextView tvType;
    @BindView(R.id.tv_program) TextView tvProgram;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_sub_title) TextView tvSubTitle;
    @BindView(R.id.tv_duration) TextView tvDuration;
    @BindView(R.id.bg_19age) ImageView bg_19age;
    @BindView(R.id.tv_19age) TextView tv_19age;

    /**
     * Reused for every bind of this holder; getStringForTime empties the builder first because
     * Formatter appends to it.
     */
    StringBuilder formatBuilder;
    Formatter formatter;

    public ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      formatBuilder = new StringBuilder();
      formatter = new Formatter(formatBuilder, Locale.getDefault());

      itemView.setOnClickListener(view -> {
        if (listener != null) {
          int position = getAdapterPosition();
          // NO_POSITION while the adapter has pending changes, so such a tap is ignored.
          if (position != RecyclerView.NO_POSITION) {
            ContentDetail contentDetail = contentDetailList.get(position);
            listener.onItemClick(contentDetail, position);
          }
        }
      });
    }

    public void bind() {
      // Uses getAdapterPosition rather than onBindViewHolder's position argument, and skips
      // binding when it is NO_POSITION.
      int position = getAdapterPosition();

      if (position != RecyclerView.NO_POSITION) {
        ContentDetail detail = contentDetailList.get(position);

        requestManager.load(Utils.getImageReplaceUrl(detail.thumb))
            .apply(RequestOptions.centerCropTransform())
            .into(ivThumb);

        tvProgram.setText(Utils.getVodType(detail.p_type));
        tvType.setText(detail.category);

        tvType.setBackgroundColor(Color.parseColor(Utils.getSectionColor(detail.category)));

        // Both branches set visibility because recycled holders keep the previous row's badge
        // state.
        if (TextUtils.equals(detail.content_age, "19")) {
          bg_19age.setVisibility(View.VISIBLE);
          tv_19age.setVisibility(View.VISIBLE);
        } else {
          bg_19age.setVisibility(View.GONE);
          tv_19age.setVisibility(View.GONE);
        }

        // The value is treated as seconds by getStringForTime; for example, 3725 shows as
        // "1:02:05".
        int duration = (int) detail.video_duration;

        // For "vod" rows the title is the program title with its episode number and "회", and info
        // is the subtitle. For clips, the clip title is on top and the program line moves down.
        if (TextUtils.equals("vod", detail.p_type)) {
          Utils.setHtmlText(detail.info, tvSubTitle);
          Utils.setHtmlText(detail.p_title + " " + detail.p_turn + "회", tvTitle);
        } else {
          Utils.setHtmlText(detail.title, tvTitle);
          Utils.setHtmlText(detail.p_title + " " + detail.p_turn + "회", tvSubTitle);
        }

        // A duration of 0 hides the label instead of showing "00:00".
        if (duration == 0) {
          tvDuration.setVisibility(View.GONE);
        } else {
          tvDuration.setVisibility(View.VISIBLE);
          tvDuration.setText(getStringForTime(formatBuilder, formatter, duration));
        }
      }
    }
  }


  /**
   * Negative input is clamped to 0, giving "00:00". Example: 3725 gives seconds 5, minutes 62 % 60
   * = 2 and hours 1, so "1:02:05"; 125 has zero hours, so "02:05".
   */
  public static String getStringForTime(StringBuilder builder, Formatter formatter, long timeMs) {

    if (timeMs < 0) {
      timeMs = 0;
    }

    long totalSeconds = timeMs;

    long seconds = totalSeconds % 60;
    long minutes = (totalSeconds / 60) % 60;
    long hours = totalSeconds / 3600;

    builder.setLength(0);

    return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
  }
}
