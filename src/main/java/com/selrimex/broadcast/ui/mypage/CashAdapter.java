/*
 * Shows a user's cash history as item rows followed by one footer row that opens the cash web
 * page. setCashList copies the given items into itemList and uses CashItemDiffCallback to dispatch
 * per-row updates. getItemCount and getItemViewType then treat position itemList.size() as the
 * footer, and ItemHolder.bind reads itemList at its adapter position to fill the date, description
 * and signed amount. The shared nf formats every row's amount.
 */
package com.selrimex.broadcast.ui.mypage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.selrimex.broadcast.data.remote.vo.CashItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final static public int VIEW_ITEM = 0;
    final static public int VIEW_FOOTER = 1;

    List<CashItem> itemList = new ArrayList<>();
    NumberFormat nf = NumberFormat.getInstance();

    public void setCashList(List<CashItem> list) {
        if (itemList == null) {
            itemList = new ArrayList<>();
            itemList.addAll(list);
            notifyDataSetChanged();
        } else {
            // The diff is computed before itemList is cleared because the callback holds itemList
            // itself as its old list. Clearing first would compare against an empty list and
            // report every row as inserted.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CashItemDiffCallback(itemList, list));
            itemList.clear();
            itemList.addAll(list);
            diffResult.dispatchUpdatesTo(this);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than VIEW_ITEM, including VIEW_FOOTER, gets the footer layout.
        switch (viewType){
            case VIEW_ITEM:
                return new ItemHolder(inflater.inflate(R.layout.row_fragment_cash_1, parent, false));
            case VIEW_FOOTER:
            default:
                return new BottomHolder(inflater.inflate(R.layout.row_fragment_cash_2, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case VIEW_ITEM:
                ((ItemHolder)holder).bind();
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (itemList == null){
            return 0;
        }
        // one extra row for the footer
        return itemList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three items, positions 0 to 2 are item rows and position 3 is the footer.
        if (position == itemList.size()){
            return VIEW_FOOTER;
        }
        return VIEW_ITEM;
    }

    class BottomHolder extends RecyclerView.ViewHolder{

        public BottomHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // FLAG_ACTIVITY_NEW_TASK lets the view's context start the activity even when that
            // context is not an Activity. The page opens in whichever app handles the view intent.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setData(Uri.parse("http://m.station.example/home.cstv"));
                itemView.getContext().startActivity(intent);
            });
        }

        public void bind() {
            getAdapterPosition();
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)       TextView tvDate;
        @BindView(R.id.tv_desc)       TextView tvDesc;
        @BindView(R.id.tv_cash)       TextView tvCash;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(){
            int pos = getAdapterPosition();
            // Skips binding when the holder has no adapter position, so itemList is never indexed
            // with -1.
            if (pos == RecyclerView.NO_POSITION) return;
            CashItem item = itemList.get(pos);
            try {
                // cashtype 0 gets a minus sign and any other value a plus. A price of "1500"
                // becomes -1,500 or +1,500 in a locale that groups by commas. A price that cannot
                // be converted to an Integer falls to the catch and shows just "-".
                tvCash.setText(item.cashtype == 0 ? "-" + nf.format(Integer.valueOf(item.price)) : "+" + nf.format(Integer.valueOf(item.price)));
            }catch (Exception e){
                tvCash.setText("-");
            }
            // purdate is in seconds
            DateTime dateTime = new DateTime(item.purdate * 1000L);
            tvDate.setText(dateTime.toString("yyyy.MM.dd HH:mm"));
            tvDesc.setText(item.title);
        }

    }
}
