/*
 * RecyclerView adapter that shows ProgramInfo rows with a single row type and offers two update
 * paths. setProgramInfos replaces the list on the calling thread, diffing against the current
 * contents once a first list has been set. updateItems queues lists and diffs them one at a time
 * on a background thread, posting each result back through a Handler made on the calling thread.
 * Each applied result removes the head of the queue and starts the next one. Holders read the
 * shared programInfos list by adapter position both to bind a row and to pass the item's p_id to
 * the listener on click.
 */
package com.selrimex.broadcast.ui.programlist;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.GlideApp;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import timber.log.Timber;

public class ProgramListAdapter extends RecyclerView.Adapter<ProgramListAdapter.View0Holder> {

    Context context;
    RequestManager requestManager;
    OnRecyclerViewListener listener;
    List<ProgramInfo> programInfos;

    /**
     * The head of the queue is the list currently being diffed. It stays queued until its result
     * is applied, so a size above one means a diff is already running.
     */
    private Queue<List<ProgramInfo>> pendingUpdates = new ArrayDeque<>();


    public ProgramListAdapter(Context context, OnRecyclerViewListener listener) {
        this.context = context;
        this.requestManager = GlideApp.with(context);
        this.listener = listener;
    }

    /**
     * The first call copies the list and refreshes everything. Later calls diff the old contents
     * against the new list, then swap the contents before dispatching, so the adapter reports the
     * new size while the notifications are handled.
     */
    public void setProgramInfos(List<ProgramInfo> programInfos) {

        if (this.programInfos == null) {
            this.programInfos = new ArrayList<>();
            this.programInfos.addAll(programInfos);
            notifyDataSetChanged();
        } else {

             // The callback holds this.programInfos itself, not a copy, so the diff has to be
             // computed before that list is cleared.
             final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ProgramListDiffCallback(this.programInfos, programInfos));

            this.programInfos.clear();
            this.programInfos.addAll(programInfos);

            diffResult.dispatchUpdatesTo(this);


        }
    }

    /**
     * Example: calls with lists A, B and C in quick succession queue all three, but only A is
     * diffed now. When A's result is applied, A is dequeued and B is diffed against the contents
     * that are by then A. C follows in the same way.
     */
    public void updateItems(List<ProgramInfo> programInfos) {
        pendingUpdates.add(programInfos);
        if (pendingUpdates.size() > 1) {
            return;
        }
        updateItemsInternal(programInfos);
    }

    void updateItemsInternal(List<ProgramInfo> programInfos) {
        // Takes a snapshot so the background thread diffs a fixed old list. This expects
        // setProgramInfos to have set programInfos first.
        List<ProgramInfo> newItems = new ArrayList<>(this.programInfos);

        // The Handler is tied to the calling thread's Looper, so the posted result is applied back
        // on that thread.
        final Handler handler = new Handler();

        new Thread(() -> {
            // Get the diff and see what changed, then dispatch to the adapter
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ProgramListDiffCallback(newItems, programInfos));

            // Dispatch result to the adapter on the main thread
            handler.post(() -> applyDiffResult(programInfos, diffResult));
        }).start();
    }

    // Removes the applied update, and if there are pending updates that needs to be applied
    // it will apply them after that
    protected void applyDiffResult(List<ProgramInfo> items, DiffUtil.DiffResult diffResult) {
        // Drops the list whose diff just finished. updateItems and this method only peek at the
        // head when starting a diff.
        pendingUpdates.remove();
        dispatchUpdates(items, diffResult);
        if (pendingUpdates.size() > 0) {
            List<ProgramInfo> updatedItems = pendingUpdates.peek();
            updateItemsInternal(updatedItems);
        }
    }

    /**
     * addAll copies the elements, so the adapter keeps its own list rather than the caller's.
     */
    protected void dispatchUpdates(List<ProgramInfo> items, DiffUtil.DiffResult diffResult) {
        diffResult.dispatchUpdatesTo(this);
        programInfos.clear();
        programInfos.addAll(items);
    }


    class View0Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_badge)
        TextView tvBadge;

        @BindView(R.id.iv_thumb)
        ImageView ivThumb;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindDimen(R.dimen.p_logo)
        int p_logo_size;

        @BindView(R.id.main_frame)
        View main_frame;


        public View0Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read at click time. A value of -1 means the holder currently
                    // has no adapter position, and in that case the click is ignored.
                    int pos = getAdapterPosition();
                    if (pos != -1) {

                        final ProgramInfo info = programInfos.get(pos);

                        listener.onItemClick(info.p_id, pos);
                    }
                }
            });
        }

        public void bind() {

            // The position comes from the holder rather than from the one passed to
            // onBindViewHolder.
            int pos = getAdapterPosition();
            if (pos != -1) {

                final ProgramInfo info = programInfos.get(pos);

                tv_title.setText(info.p_title);

                // A broadcast value of "N" hides the date. Any other value, null included, shows
                // p_date.
                if(TextUtils.equals("N", info.broadcast)){
                    this.tv_date.setVisibility(View.GONE);
                }else{
                    this.tv_date.setVisibility(View.VISIBLE);
                    this.tv_date.setText(info.p_date);
                }

                // Loads p_logo cropped to a circle, showing a half-size thumbnail first.
                requestManager.load(info.p_logo)
                        .apply(RequestOptions.circleCropTransform())
                        .thumbnail(0.5f)
                        .into(ivThumb);


                Timber.e("bage %s", info.p_badge);
                // Only the codes 1, 2, 4 and 8 get a badge, each with its own label and colour,
                // and only 8 uses the today background. Any other value, for example 3, hides the
                // badge and resets its colour and the frame background, so a recycled row does not
                // keep an earlier badge.
                switch (info.p_badge) {
                    case 1:             //NEW
                        tvBadge.setVisibility(View.VISIBLE);
                        tvBadge.setText("NEW");
                        tvBadge.setBackgroundColor(Color.parseColor("#3f73d1"));
                        main_frame.setBackgroundResource(R.drawable.program_list_default_bg);

                        break;
                    case 2:             //HOT
                        tvBadge.setVisibility(View.VISIBLE);
                        tvBadge.setText("HOT");
                        tvBadge.setBackgroundColor(Color.parseColor("#f54643"));
                        main_frame.setBackgroundResource(R.drawable.program_list_default_bg);
                        break;

                    case 4:             //UP
                        tvBadge.setVisibility(View.VISIBLE);
                        tvBadge.setText("UP");
                        tvBadge.setBackgroundColor(Color.parseColor("#5a4ff4"));
                        main_frame.setBackgroundResource(R.drawable.program_list_default_bg);
                        break;

                    case 8:             //TODAY
                        tvBadge.setVisibility(View.VISIBLE);
                        tvBadge.setText("TODAY");
                        tvBadge.setBackgroundColor(Color.parseColor("#dc040f"));
                        main_frame.setBackgroundResource(R.drawable.program_list_today_bg);
                        break;

                    default:
                        tvBadge.setVisibility(View.GONE);
                        tvBadge.setText("");
                        tvBadge.setBackgroundColor(0x00000000);
                        main_frame.setBackgroundResource(R.drawable.program_list_default_bg);
                        break;

                }

            }

        }
    }


    @NonNull
    @Override
    public View0Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new View0Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_program_list, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull View0Holder holder, int position) {
        holder.bind();
    }


    @Override
    public int getItemCount() {
        // Until the first setProgramInfos the list is null, and the count is zero.
        return this.programInfos == null ? 0 : this.programInfos.size();
    }


}
