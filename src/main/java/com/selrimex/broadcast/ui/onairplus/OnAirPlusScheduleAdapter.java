/*
 * Lists one channel's time slots, each row showing a start time and a program title, and marks the
 * slot airing now and the slot after it. setCurrentItemFind scans for the first slot whose start
 * and end contain the current time, stores its index in currentPosition and reports it to the
 * listener with a null item. Each row's bind checks its own slot against the clock again, styles
 * the row as airing or not, and labels the row after currentPosition as NEXT.
 */
package com.selrimex.broadcast.ui.onairplus;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.OnAirPlusSchedule;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import timber.log.Timber;

public class OnAirPlusScheduleAdapter extends RecyclerView.Adapter<OnAirPlusScheduleAdapter.TextVH> {
    /**
     * The constructor's list is kept as given and read by position; null counts as empty.
     */
    List<OnAirPlusSchedule> data;
    OnRecyclerViewListener recyclerViewListener;
    /**
     * Index of the airing row, set by setCurrentItemFind and again when that row is bound, or -1
     * when no slot is airing. The row right after it is labelled NEXT.
     */
    int currentPosition=-1;

    public OnAirPlusScheduleAdapter(List<OnAirPlusSchedule> onAirPlusChannels, OnRecyclerViewListener recyclerViewListener) {
        this.data = onAirPlusChannels;
        this.recyclerViewListener = recyclerViewListener;

    }

    /**
     * Reports -1 when no slot contains the current time, and does nothing when data is null or
     * empty. Example: with slots 09:00–10:00 and 10:00–11:00 and the clock at exactly 10:00, index
     * 1 is chosen, because an interval contains its start but not its end.
     */
    public void setCurrentItemFind(){

        int position=-1;
        if(data!=null && !data.isEmpty()){
            for(int i=0;i<data.size();i++){
                try {
                    OnAirPlusSchedule onAirPlusSchedule= data.get(i);
                    // s_time and e_time are seconds scaled to milliseconds, and the long 1000L
                    // keeps the product in long arithmetic.
                    final Interval scheduleRange= new Interval(onAirPlusSchedule.s_time * 1000L, (onAirPlusSchedule.e_time*1000L));
                    if(scheduleRange.containsNow()){
                        position=i;
                        break;
                    }

                }catch (Exception e){
                    Timber.e("excetpion  %s",e.toString());
                }
            }
            Timber.e("find position !! %s",position);
            currentPosition=position;

            if(recyclerViewListener!=null){
                // The item argument is always null here; the position is the index found or -1.
                recyclerViewListener.onItemClick(null,position);
            }
        }
    }

    @Override
    public TextVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_onair_plus_schedule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TextVH holder, int position) {
        // The holder reads its slot through getAdapterPosition rather than the position argument.
        holder.bind();

    }



    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class TextVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindDimen(R.dimen.main_divider) int padding;
        @BindDrawable(R.drawable.ic_tag_onair) Drawable ic_onair;
        @BindColor(R.color.colorPrimary) int selectColor;
        @BindColor(R.color.radio_bg_select) int nonSelectColor;


        public TextVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind() {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                OnAirPlusSchedule onAirPlusChannel = data.get(adapterPosition);
                final StringBuilder builder = new StringBuilder();
                // The episode line is added only when p_turn is 0 or more; a negative value leaves
                // just the title.
                builder.append(onAirPlusChannel.p_title);
                if(onAirPlusChannel.p_turn>=0){
                    builder.append("\n");
                    builder.append(onAirPlusChannel.p_turn).append("회");
                }
                tvTitle.setText(builder);


                // DateTime uses the default time zone, so the 24-hour HH:mm text follows the
                // device setting.
                DateTime dateTime = new DateTime(onAirPlusChannel.s_time * 1000L);



                tvTime.setText(dateTime.toString("HH:mm"));

                try {
                    final Interval scheduleRange= new Interval(onAirPlusChannel.s_time * 1000L, (onAirPlusChannel.e_time*1000L));
                    // The airing row gets the on-air icon, bold primary-color time and a black
                    // title, and writes its own index to currentPosition, replacing the scanned
                    // one.
                    if (scheduleRange.containsNow()) {
                        tvTime.setCompoundDrawablesWithIntrinsicBounds(ic_onair,null, null, null);
                        tvTime.setCompoundDrawablePadding(padding);
                        tvTime.setTypeface(null, Typeface.BOLD);
                        tvTime.setTextColor(selectColor);
                        currentPosition=adapterPosition;
                        tvTitle.setTextColor(Color.parseColor("#000000"));


                    } else {
                        tvTitle.setTextColor(nonSelectColor);
                        // setCurrentItemFind has set currentPosition before any row is bound.
                        // When no slot is airing, no row gets the label.
                        if (currentPosition >= 0 && adapterPosition == currentPosition + 1) {

                            tvTime.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                            tvTime.setTypeface(null, Typeface.NORMAL);
                            tvTime.setTextColor(nonSelectColor);

                            // The time text becomes "NEXT", two spaces, then the HH:mm set above,
                            // for example "NEXT  10:00", with the word gray and bold; it relies on
                            // that setText having just run in this bind.
                            final SpannableStringBuilder ssBuilder =
                                    new SpannableStringBuilder();

                            SpannableString ssb = new SpannableString("NEXT");

                            ssb.setSpan(new ForegroundColorSpan(0xFF999999), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                            ssBuilder.append(ssb).append("  ").append(tvTime.getText().toString());
                            tvTime.setText(ssBuilder);


                        } else {
                            // Rows that are neither airing nor next are reset to plain styling,
                            // since a recycled holder may still carry an earlier row's icon, bold
                            // face or colors.
                            tvTime.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                            tvTime.setTypeface(null, Typeface.NORMAL);
                            tvTime.setTextColor(nonSelectColor);
                        }


                    }
                } catch (Exception e) {

                    tvTitle.setTextColor(nonSelectColor);
                    if (currentPosition >= 0 && adapterPosition == currentPosition + 1) {
                        tvTime.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                        tvTime.setTypeface(null, Typeface.NORMAL);
                        tvTime.setTextColor(nonSelectColor);

                        final SpannableStringBuilder ssBuilder =
                                new SpannableStringBuilder();

                        SpannableString ssb = new SpannableString("NEXT");

                        ssb.setSpan(new ForegroundColorSpan(0xFF999999), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                        ssBuilder.append(ssb).append("  ").append(tvTime.getText().toString());
                        tvTime.setText(ssBuilder);


                    } else {
                        tvTime.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                        tvTime.setTypeface(null, Typeface.NORMAL);
                        tvTime.setTextColor(nonSelectColor);
                    }

                }
            }
        }
    }
}
