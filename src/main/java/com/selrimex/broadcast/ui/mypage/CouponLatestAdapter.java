/*
 * Shows a list of issued coupons with one footer row after them; tapping the footer opens a web
 * page. setCashList swaps in new data and uses CouponLatestItemDiffCallback so that only the
 * changed rows are updated. The footer always sits at position itemList.size(), so getItemCount
 * and getItemViewType must agree on that extra slot. ItemHolder reads its coupon from the shared
 * itemList by adapter position, both when binding and when its use button is tapped, and reports
 * taps through the listener passed to the constructor.
 */
package com.selrimex.broadcast.ui.mypage;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.CouponLatest;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CouponLatestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * The same list is reused across updates: setCashList clears and refills it instead of replacing
   * it.
   */
  List<CouponLatest> itemList = new ArrayList<>();
  public static final int VIEW_ITEM = 0;
  public static final int VIEW_FOOTER = 1;
  OnRecyclerViewListener listener;

  public CouponLatestAdapter(OnRecyclerViewListener l) {
    this.listener = l;
  }

  public void setCashList(List<CouponLatest> list) {
    if(itemList == null) {
      itemList = new ArrayList<>();
      itemList.addAll(list);
      notifyDataSetChanged();
    } else {
      // calculateDiff must run before the clear, because the callback holds this same itemList,
      // not a copy, as its old list.
      final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new CouponLatestItemDiffCallback(itemList, list));
      itemList.clear();
      itemList.addAll(list);
      result.dispatchUpdatesTo(this);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    switch (viewType) {
      case VIEW_ITEM:
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fragment_coupon_1, parent, false);
        holder = new ItemHolder(view);
        break;
      // Any unknown view type falls through to the footer layout.
      case VIEW_FOOTER:
      default:
        View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fragment_cash_2, parent, false);
        holder = new BottomHolder(footerView);
        break;
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    int viewType = holder.getItemViewType();
    switch (viewType) {
      case VIEW_ITEM:
        ((ItemHolder) holder).bind();
        break;
      case VIEW_FOOTER:
      default:
        break;
    }
  }

  @Override
  public int getItemCount() {
    // One extra slot holds the footer. Three coupons give a count of 4, and an empty list still
    // shows the footer on its own.
    return itemList == null ? 0 : itemList.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // Only the position equal to the list size is the footer. With 3 coupons, positions 0 to 2 are
    // items and position 3 is the footer.
    return itemList != null && position != itemList.size() ? VIEW_ITEM : VIEW_FOOTER;
  }

  class ItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_regi_date) TextView tvRegiDate;
    @BindView(R.id.tv_valid_date) TextView tvValidDate;
    @BindView(R.id.space) View space;
    @BindView(R.id.tv_vod_type) TextView tv_vod_type;
    @BindView(R.id.tv_use_coupon) TextView tvUseCoupon;
    @BindView(R.id.tv_badge) View tv_badge;

    public ItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The position is read at tap time, not captured at bind time, so it stays correct after the
      // diff moves rows. NO_POSITION means the holder is being removed or a layout is still
      // pending.
      tvUseCoupon.setOnClickListener(v -> {
        if (listener != null) {
          final int pos = getAdapterPosition();
          if (pos == RecyclerView.NO_POSITION) {
            return;
          }
          CouponLatest item = itemList.get(pos);
          listener.onItemClick(item, pos);
        }
      });
    }

    /**
     * Chooses one of three row states from use_date and end_time. An unregistered coupon shows the
     * use button and no badge. An ended coupon shows only its end_time text. Any other coupon
     * shows its validity range, with a badge only while the current time falls inside that range.
     */
    public void bind() {
      int pos = getAdapterPosition();
      if (pos == RecyclerView.NO_POSITION) {
        return;
      }
      CouponLatest item = itemList.get(pos);
      tvTitle.setText(item.coupon_name);
      tv_vod_type.setText(item.ckind);
      // A null or empty use_date marks a coupon that is not yet registered, so the use button is
      // shown.
      if(TextUtils.isEmpty(item.use_date)) {
        // not yet registered
        tvUseCoupon.setVisibility(View.VISIBLE);
        tvRegiDate.setText("등록일 : " + "미등록");
        tv_badge.setVisibility(View.GONE);
        tvValidDate.setText("유효기간 : " + item.start_time + " ~ " + item.end_time + " 까지");
      } else {
        // end_time can hold a fixed status string instead of a date. In that case it is shown as
        // it is, and no date parsing is tried.
        if (TextUtils.equals("사용종료", item.end_time)) {
          tvValidDate.setText(item.end_time);
          tv_badge.setVisibility(View.GONE);
        } else {
          tvValidDate.setText("유효기간 : " + item.start_time + " ~ " + item.end_time + " 까지");
          try {
            // Dates are parsed to the minute in a fixed UTC+9 zone, so the badge check does not
            // depend on the device's time zone. containsNow counts the start as inside the range
            // and the end as outside it.
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm").withZone(DateTimeZone.forOffsetHours(9));
            DateTime dt1 = fmt.parseDateTime(item.start_time);
            DateTime dt2 = fmt.parseDateTime(item.end_time);
            Interval interval = new Interval(dt1, dt2);
            if (interval.containsNow()) {
              tv_badge.setVisibility(View.VISIBLE);
            } else {
              tv_badge.setVisibility(View.GONE);
            }
          } catch (Exception ignored) {
            tv_badge.setVisibility(View.GONE);
          }
        }
        // A registered coupon never shows the use button, whether it has ended or not.
        tvUseCoupon.setVisibility(View.GONE);
        tvRegiDate.setText("등록일 : " + item.use_date);
      }
    }
  }

  class BottomHolder extends RecyclerView.ViewHolder {
    public BottomHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Tapping the footer opens a fixed web address with ACTION_VIEW. The flags start the viewer
      // in a new task and reuse an instance already at the top.
      itemView.setOnClickListener(v -> {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        intent.addFlags(flag);
        intent.setData(Uri.parse("http://m.video-portal.example/home.cstv"));
        itemView.getContext().startActivity(intent);
      });
    }

    public void bind() {
      getAdapterPosition();
    }
  }
}
