/*
 * Lists a user's purchased passes in a RecyclerView, with one row per MyTermItem followed by a
 * single footer row that opens a web page when tapped. setTermList replaces the contents of the
 * shared itemList and tells the RecyclerView which rows changed. getItemCount and getItemViewType
 * both read itemList, so the footer sits at index itemList.size(). ItemHolder.bind reads the item
 * at its adapter position and writes the purchase date, the expiry state, the price and the pass
 * type into its text views.
 */
package com.selrimex.broadcast.ui.mypage;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.vo.MyTermItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class TermAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int VIEW_ITEM = 0;
    public final static int VIEW_FOOTER = 1;
    List<MyTermItem> itemList = new ArrayList<>();
    /**
     * Shared formatter that uses the device's default locale, so its grouping follows that locale;
     * for example, 15000 becomes "15,000" where commas group thousands.
     */
    NumberFormat nf = NumberFormat.getInstance();


    /**
     * Copies the elements of list into the adapter's own list, so later changes to the caller's
     * list object do not reach the adapter.
     */
    public void setTermList(List<MyTermItem> list) {
        if(itemList == null) {
            itemList = new ArrayList<>();
            itemList.addAll(list);
            notifyDataSetChanged();
        } else {
            // calculateDiff runs before itemList is cleared, so the callback compares the old
            // contents with list; dispatchUpdatesTo then reports only the rows that changed.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new TermItemDiffCallback(itemList, list));
            itemList.clear();
            itemList.addAll(list);
            diffResult.dispatchUpdatesTo(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        // Any view type other than VIEW_ITEM gets the footer layout.
        if(viewType == VIEW_ITEM) {
            vh = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fragment_term, parent, false));
        } else {
            vh = new BottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fragment_cash_2, parent, false));
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no data for their position, so only item rows are bound.
        if(holder.getItemViewType() == VIEW_ITEM) {
            ((ItemHolder)holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // one extra row for the footer
        return itemList == null ? 0 : itemList.size() + 1 ;
    }

    @Override
    public int getItemViewType(int position) {
        Timber.e("position !!! %s", position);
        // With three items, positions 0 to 2 are items and position 3, which equals
        // itemList.size(), is the footer.
        if(position == itemList.size()) {
            Timber.e("VIEW_FOOTER");
            return VIEW_FOOTER;
        }

        Timber.e("VIEW_ITEM");
        return VIEW_ITEM;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_e_date)
        TextView tvEDate;
        @BindView(R.id.view_space)
        View viewSpace;
        @BindView(R.id.tv_b_date)
        TextView tvBDate;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.space)
        View space;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // getAdapterPosition returns NO_POSITION while the holder is not tied to a current
            // adapter row, and using that value to index itemList would fail.
            int position = getAdapterPosition();
            if(position == RecyclerView.NO_POSITION) return;
            MyTermItem myTermItem = itemList.get(position);
            tvDesc.setText(myTermItem.ticket_title);

            // dates are epoch seconds
            String bDate = new DateTime(Long.parseLong(myTermItem.b_date) * 1000).toString("yyyy.MM.dd HH:mm");

            // Both date fields must parse as a long; a non-numeric value throws
            // NumberFormatException out of bind.
            DateTime dateTime = new DateTime(Long.parseLong(myTermItem.e_date) * 1000);

            // A pass whose end time has already passed shows only the expired label; otherwise the
            // formatted end time is appended after the label in the color 0xFFF54643.
            if(dateTime.isBefore(DateTime.now())) {
                tvEDate.setText("만료일 : 만료");
            } else {
                String eDate = dateTime.toString("yyyy.MM.dd HH:mm");
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString(eDate);
                spannableString.setSpan(new ForegroundColorSpan(0xFFF54643), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("만료일 : ");
                builder.append(spannableString);

                tvEDate.setText(builder);
            }

            tvBDate.setText("구매일 : " + bDate);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // price must parse as an int. The formatted number is bold and colored and sits
            // between the "결제금액 : " prefix and the "캐시" suffix, so "15000" shows as 결제금액 :
            // 15,000캐시 under a comma-grouping locale.
            SpannableString spannableString = new SpannableString(nf.format(Integer.valueOf(myTermItem.price)));
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFFF54643), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("결제금액 : ");
            builder.append(spannableString);
            builder.append("캐시");
            tvPrice.setText(builder);


            // "V" and "D" select the two type labels. Any other value, including null, sets empty
            // text, so a recycled row does not keep the previous item's label.
            if(TextUtils.equals("V", myTermItem.vod_type )) {
                tvType.setText("다시보기");
            } else if(TextUtils.equals("D", myTermItem.vod_type )) {
                tvType.setText("다운로드");
            } else {
                tvType.setText("");
            }

        }
    }

    class BottomHolder extends RecyclerView.ViewHolder {

        public BottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The footer opens a fixed web address through an ACTION_VIEW intent;
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the view's context is not an
            // Activity.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("http://m.broadcast.example/home"));
                itemView.getContext().startActivity(intent);
            });
        }

        public void bind() {
            int position = getAdapterPosition();
            if(position == RecyclerView.NO_POSITION) return;

        }

    }
}
