/*
 * Binds a list of Schedule items to cards and tracks which program is on air. setCurrentItemFind
 * checks each item against the clock, stores the index in currentPosition, rebinds all cards so
 * onBindViewHolder can set their selected state, and then passes the found item to the listener.
 * The list is held by reference, so changes made by its owner show on the next bind.
 */
package com.selrimex.broadcast.ui.onair;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.Schedule;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import java.util.List;

import timber.log.Timber;

/**
 * The live screen's horizontal schedule strip: one card per program with its start time, title
 * and logo; the program on air now is marked selected.
 */
public class OnAirScheduleAdapter extends RecyclerView.Adapter<OnAirScheduleAdapter.ScheduleVH> {

    private final RequestManager requestManager;
    private final List<Schedule> data;
    private final OnRecyclerViewListener recyclerViewListener;
    /**
     * -1 means no program is on air. It stays -1 until setCurrentItemFind runs, so no card is
     * selected at first.
     */
    private int currentPosition = -1;

    public OnAirScheduleAdapter(RequestManager requestManager, List<Schedule> data, OnRecyclerViewListener recyclerViewListener) {
        this.requestManager = requestManager;
        this.data = data;
        this.recyclerViewListener = recyclerViewListener;
    }

    /**
     * Marks the first program airing now (stime and etime are epoch seconds) and reports it with
     * its position; -1 and a null item when none is.
     */
    public void setCurrentItemFind() {
        currentPosition = -1;
        for (int i = 0; i < getItemCount(); i++) {
            Schedule item = data.get(i);
            try {
                // Seconds are multiplied by 1000 to get milliseconds. Joda's Interval includes its
                // start but not its end, so a program whose end is exactly now no longer matches.
                // An etime before stime makes the constructor throw IllegalArgumentException; the
                // error is logged and that item is skipped.
                if (new Interval(item.stime * 1000, item.etime * 1000).containsNow()) {
                    currentPosition = i;
                    // Stopping here keeps the first match when programs overlap.
                    break;
                }
            } catch (IllegalArgumentException e) {
                Timber.e("schedule interval %s", e.toString());
            }
        }
        // The whole list is rebound because both the old and the new selected card must change
        // state.
        notifyDataSetChanged();
        // The listener is called after every scan, even when nothing is on air; it then gets null
        // and -1.
        recyclerViewListener.onItemClick(currentPosition >= 0 ? data.get(currentPosition) : null, currentPosition);
    }

    @NonNull
    @Override
    public ScheduleVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScheduleVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_onair_schedule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleVH holder, int position) {
        Schedule schedule = data.get(position);
        // DateTime uses the device's default time zone, so the start time shows as local 24-hour
        // hours and minutes.
        holder.tvTime.setText(new DateTime(schedule.stime * 1000).toString("HH:mm"));
        holder.tvTitle.setText(schedule.p_title);
        holder.itemView.setSelected(position == currentPosition);
        // Glide cancels any earlier request on this recycled image view before loading the new
        // logo.
        requestManager.load(schedule.p_logo).into(holder.ivLogo);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ScheduleVH extends RecyclerView.ViewHolder {
        final ImageView ivLogo;
        final TextView tvTime;
        final TextView tvTitle;

        ScheduleVH(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
