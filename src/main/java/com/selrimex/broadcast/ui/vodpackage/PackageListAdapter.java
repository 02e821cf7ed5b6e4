/*
 * Shows VOD packages in a RecyclerView, one row per PackageInfo, and forwards row taps and
 * buy-button taps to an OnPackageRecyclerViewListener. New data arrives through setContentList,
 * which diffs it against the current rows and dispatches only the changes. A full bind fills the
 * whole row from contentList at the holder's adapter position, while a bind with the String
 * payload "BILL_TYPE" refreshes only the buy button. The holder is an inner class, so its bind
 * methods and click handlers read the adapter's contentList, listener and RequestManager directly.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.vo.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.ItemView> {

    private RequestManager requestManager;
    private OnPackageRecyclerViewListener listener;
    /**
     * Created once in the constructor and never replaced; setContentList copies into it, so the
     * holders always read this same object.
     */
    private List<PackageInfo> contentList;

    public PackageListAdapter(RequestManager requestManager, OnPackageRecyclerViewListener listener) {
        this.requestManager = requestManager;
        this.listener = listener;
        this.contentList = new ArrayList<>();
    }

    public void setContentList(List<PackageInfo> contentList) {
        // The diff must be computed before the clear, because the callback keeps a reference to
        // this same list; clearing first would diff against an empty list and treat every row as
        // inserted.
        final PackageListDiffCallback diffCallback = new PackageListDiffCallback(this.contentList, contentList);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        this.contentList.clear();
        this.contentList.addAll(contentList);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView vodViewHolder = new ItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vod_package, parent, false));
        return vodViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemView holder, int position) {
        holder.bind();
    }

    /**
     * Only the first payload is checked. The String "BILL_TYPE" refreshes just the buy button,
     * while no payloads or anything else, such as a Bundle, falls through to super, which runs the
     * full two-argument bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemView holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object obj = payloads.get(0);
            if (obj instanceof String && TextUtils.equals((String) obj, "BILL_TYPE")) {
                holder.bindBillType(position);
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.contentList == null ? 0 : this.contentList.size();
    }

    class ItemView extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_p_title)
        TextView tvPTitle;
        @BindView(R.id.layout_text1)
        LinearLayout layoutText1;
        @BindView(R.id.tv_s_date)
        TextView tvSDate;
        @BindView(R.id.layout_text2)
        LinearLayout layoutText2;
        @BindView(R.id.tv_vod_type)
        TextView tvVodType;
        @BindView(R.id.layout_text3)
        LinearLayout layoutText3;
        @BindView(R.id.tv_w_date)
        TextView tvWDate;
        @BindView(R.id.layout_text4)
        LinearLayout layoutText4;
        @BindView(R.id.layout_text5)
        LinearLayout layoutText5;
        @BindView(R.id.bt_package_buy)
        FrameLayout btPackageBuy;

        public ItemView(final View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The position is read at click time because the holder may have moved since it was
            // bound; NO_POSITION, as while the row is being removed, ignores the tap.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        final PackageInfo packageInfo = contentList.get(position);
                        listener.onItemClick(packageInfo, position);
                    }
                }
            });
        }

        /**
         * Uses getAdapterPosition rather than the position passed to onBindViewHolder, and does
         * nothing when the holder has no adapter position.
         */
        public void bind() {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                PackageInfo packageInfo = contentList.get(adapterPosition);

                requestManager.load(packageInfo.p_img).into(ivThumb);
                tvTitle.setText(packageInfo.p_title);
                tvPrice.setText(packageInfo.price + " 캐시");
                tvPTitle.setText(packageInfo.programs);
                tvVodType.setText(packageInfo.vod_type);
                tvWDate.setText("구매완료 후 " + packageInfo.watch_date + "일");

                // s_date and e_date are treated as seconds. The cast applies before the multiply,
                // so 1,600,000,000 becomes 1,600,000,000,000 ms without int overflow, and both
                // dates are formatted in the device's default time zone.
                DateTime sDate = new DateTime((long) packageInfo.s_date * 1000);
                DateTime eDate = new DateTime((long) packageInfo.e_date * 1000);
                tvSDate.setText(sDate.toString("yyyy.MM.dd") + " ~ " + eDate.toString("yyyy.MM.dd 까지"));

                // p_badge 0 and 1 get a red label and 2 a dark grey one; any other value leaves
                // the label empty on a transparent background, which also clears what a recycled
                // row showed.
                String pBadge = "";
                if (packageInfo.p_badge == 0) {
                    tvType.setBackgroundColor(Color.parseColor("#dc040f"));
                    pBadge = "진행중";
                } else if (packageInfo.p_badge == 1) {
                    tvType.setBackgroundColor(Color.parseColor("#dc040f"));
                    pBadge = "종료임박";
                } else if (packageInfo.p_badge == 2) {
                    tvType.setBackgroundColor(Color.parseColor("#333333"));
                    pBadge = "종료";
                } else {
                    tvType.setBackgroundColor(Color.TRANSPARENT);
                }
                tvType.setText(pBadge);

                // The buy button follows bill_type, as in PackageDetailAdapter.
                bindBillType(adapterPosition);
            }
        }

        /**
         * bill_type 1 hides the button. Any other value shows it. The click listener reads the
         * item and position at click time, not from this call.
         */
        public void bindBillType(int adapterPosition) {
            // Also called on its own from the payload bind, so it looks up its own item instead of
            // relying on bind.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                final PackageInfo packageInfo = contentList.get(adapterPosition);
                Timber.e("bill_type %s", packageInfo.bill_type);

                if (packageInfo.bill_type == 1) {
                    btPackageBuy.setVisibility(View.GONE);
                } else {
                    // VISIBLE is set explicitly because a recycled holder may still have the
                    // button GONE from an earlier row.
                    btPackageBuy.setVisibility(View.VISIBLE);
                    // Setting a listener again replaces the old one, so repeated binds do not
                    // stack handlers.
                    btPackageBuy.setOnClickListener(v -> {
                        int position = getAdapterPosition();
                        if (listener != null && position != RecyclerView.NO_POSITION) {
                            listener.onBuyItemClick(contentList.get(position), position);
                        }
                    });
                }
            }
        }
    }
}
