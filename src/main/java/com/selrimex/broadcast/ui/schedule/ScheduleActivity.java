/*
 * Shows one week's broadcast schedule: a horizontal seven-day picker that snaps a day to the
 * centre, channel tabs, and a vertical list of that day's programs. Settling the picker on a new
 * day, or selecting a tab, asks the presenter for the chosen channel and a yyyyMMdd date, and
 * setAdapter turns a loaded list into a fresh list adapter. Picker positions run Monday 0 to
 * Sunday 6, and position minus todayIndex is the day offset from a single now captured at setup.
 * List rows expand on tap, dim once started unless selected, show labels from a type bitmask and
 * route their action button through the activity's listener.
 */
package com.selrimex.broadcast.ui.schedule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.Schedule;
import com.selrimex.broadcast.ui.onair.OnAirActivity;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.lanrero.logger.analytics.Analytics;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;

import timber.log.Timber;

public class ScheduleActivity extends BaseActivity implements ScheduleMvpView {
    /**
     * Format template filled with a type, then a program id; the news dialog passes "SCHEDULE" as
     * the type.
     */
    public static final String defaultNoticeScheme = "newsdeeplink://tvchosunnews?type=%s&p_id=%s";
    /**
     * Divider size in pixels handed to ScheduleDecoration for the program list.
     */
    @BindDimen(R.dimen.schedule_divider) int divider;

    @BindView(R.id.loadingView) View loadingView;
    @BindView(R.id.tv_error) View errorView;
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.sch_tab) TabLayout channel_tabs;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.amvMenu) ActionMenuView actionMenuView;

    /**
     * Starts at -1 so that no real position matches it. The first idle scroll after the initial
     * smoothScrollToPosition therefore always triggers a fetch. On a Monday nothing scrolls, and it
     * is set to today where today is fetched directly.
     */
    private int currentIndex = -1;
    /**
     * Today's picker position, from Joda's day of week (Monday 1 to Sunday 7) minus one, so Monday
     * is 0 and Sunday 6; any position minus todayIndex is that day's offset from today.
     */
    int todayIndex;
    PickerAdapter adapter;


    SchedulePresenter presenter;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * Replaced by a new instance on each non-empty load, so expansion state does not carry over
     * between days or channels.
     */
    ScheduleAdapter scheduleAdapter;


    @Override
    protected int getResourceLayout() {
        return R.layout.activity_tv_schedule;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Orientation is locked to portrait only below Android O; any exception from the request
        // is logged and setup goes on.
        try{
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        }catch (Exception e){
            Timber.e(e.getMessage());
        }

        toolbar.setTitle("");
        // Items of the toolbar's action menu view go through the same handler as options menu
        // items.
        actionMenuView.setOnMenuItemClickListener( item -> onOptionsItemSelected(item));
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener( v-> finish());

        // Attached before any schedule request that the rest of this method makes.
        presenter = new SchedulePresenter(Retrofit2Client.getInstance().getApiService());
        presenter.attachView(this);

        final CustomManager customManager = new CustomManager(this, LinearLayoutManager.HORIZONTAL, false);
        customManager.setChangeAlpha(true);
        customManager.setScaleDownBy(0.5f);
        customManager.setScaleDownDistance(0.8f);


        // All dates here derive from this one instant at a fixed UTC+9 offset, captured once, so
        // the week shown and every request date stay tied to the moment setup ran.
        final DateTime now = DateTime.now(DateTimeZone.forOffsetHours(9));
        todayIndex = now.getDayOfWeek()-1;
        // Each picker item is a third of the screen width; a tap only scrolls that item to the
        // centre, and the fetch happens when the scroll settles.
        adapter = new PickerAdapter(now, getResources().getDisplayMetrics().widthPixels /3, (item, position) -> {
            rv.smoothScrollToPosition(position);
        }, todayIndex);

        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rv);

        // Tab 0 is selected before the listener is added, so this selection fires no fetch.
        channel_tabs.getTabAt(0).select();

        channel_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                Timber.e("TAB selected idx"+tab.getPosition()+".....<<<");

                // The day comes from whichever picker item is snapped to the centre; e.g.
                // todayIndex 3 (Thursday) and snapped position 5 give now plus 2 days.
                View view = snapHelper.findSnapView(customManager);
                int position = customManager.getPosition(view);

                presenter.getSchedule(tab.getPosition(), now.plusDays(position - todayIndex).toString("yyyyMMdd"));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        rv.setLayoutManager(customManager);

        rv.setHasFixedSize(true);
        // A third of the width as padding on each side lets the first and last days reach the
        // centre; e.g. on a 1080 px screen, 360 px padding plus 360 px items puts the snapped item
        // exactly in the middle.
        rv.setPadding(getResources().getDisplayMetrics().widthPixels /3, 0, getResources().getDisplayMetrics().widthPixels/3, 0);

        rv.setAdapter(adapter);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a settled scroll counts, so a fling across several days makes one request,
                // for the day it stops on.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(customManager);
                    int position = customManager.getPosition(view);

                    // Comparing with currentIndex skips a request when the picker settles back on
                    // the day already shown.
                    if(currentIndex != position){
                        Timber.e("call get schedule....>>");
                        currentIndex = position;
                        int tabIndex = channel_tabs.getSelectedTabPosition();

                        presenter.getSchedule(tabIndex, now.plusDays(position - todayIndex).toString("yyyyMMdd"));
                    }

                }
            }
        });

        // Brings today to the centre. Because currentIndex is still -1, this produces the first
        // schedule request, except on a Monday: position 0 already sits in the centre box, so
        // nothing scrolls and today is fetched below.
        rv.smoothScrollToPosition(todayIndex);


        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new ScheduleDecoration(divider, 1));
        recyclerView.setHasFixedSize(true);

        // currentIndex is set first so that a later settle on position 0 does not request the same
        // day again.
        if (todayIndex == 0) {
            currentIndex = todayIndex;
            presenter.getSchedule(channel_tabs.getSelectedTabPosition(), now.toString("yyyyMMdd"));
        }

    }



    /**
     * Clicks in actionMenuView reach onOptionsItemSelected through the listener set in
     * onViewReady.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu into the toolbar's action menu view.
        getMenuInflater().inflate(R.menu.schedule_menu, actionMenuView.getMenu());
        return true;
    }



    /**
     * Every item reports handled; only the on-air item acts, opening OnAirActivity with clear-top
     * and single-top so an instance already on the stack is brought forward instead of stacked
     * again.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_onair:

                Analytics.getInstance().setPageIdentity("Onair");

                Intent onAirIntent = new Intent(getApplicationContext(), OnAirActivity.class);
                onAirIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(onAirIntent);

                return true;
            default:
                return true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before onViewReady assigned the presenter.
        if(presenter != null) presenter.detachView();
    }


    /**
     * Null or empty hides the list and shows the error view; otherwise a new ScheduleAdapter
     * replaces the old one.
     */
    @Override
    public void setAdapter(List<Schedule> scheduleList) {

        // Loading is hidden first on both paths, so an empty load does not leave the loader
        // showing.
        showLoading(false);
        if(scheduleList == null || scheduleList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        // True when the picked day is today or the day before it, e.g. todayIndex 4 matches
        // currentIndex 4 or 3; only then does the new adapter look for an on-air program to scroll
        // to.
        boolean isToday = todayIndex == currentIndex || (todayIndex-1 == currentIndex);

        scheduleAdapter = new ScheduleAdapter(Glide.with(this), scheduleList, (item, position) -> {

            // A null item is the adapter's request to scroll to the on-air row at position, not a
            // user click.
            if(item == null) {
                recyclerView.scrollToPosition(position);
                return;
            }

            if(item instanceof Schedule){
                Schedule schedule = (Schedule) item;
                String app_type = schedule.app_type;
                // "news" asks for confirmation in a dialog before opening the deep link,
                // "broadcast" opens the program detail screen, and any other app_type does
                // nothing.
                if(TextUtils.equals(app_type, "news")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setView(getLayoutInflater().inflate(R.layout.dialog_schedule, null));
                    final AlertDialog dialog = builder.create();
                    dialog.show();

                    dialog.findViewById(R.id.bt_ok).setOnClickListener( v -> {

                        try {
                            Intent tryIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(defaultNoticeScheme, "SCHEDULE", ((Schedule) item).p_id)));
                            tryIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                            );
                            startActivity(tryIntent);
                        } catch (Exception e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selrimex.tvcm"));
                            intent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                            );
                            startActivity(intent);
                        }

                        if(dialog != null ) dialog.dismiss();
                    });

                    dialog.findViewById(R.id.bt_cancel).setOnClickListener( v -> {
                        if(dialog != null ) dialog.dismiss();
                    });
                }else if(TextUtils.equals(app_type, "broadcast")) {
                    startActivity(ProgramDetailActivity.intent(getApplicationContext(), schedule.p_id));
                }
            }
        }, isToday);

        recyclerView.setAdapter(scheduleAdapter);
    }

    @Override
    public void showLoading(boolean shouldShow) {
        // Showing the loader hides the error view; hiding it leaves error visibility to
        // setAdapter.
        loadingView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if(shouldShow){
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Program list for one day and channel; at most one row is expanded at a time, tracked by
     * mExpandedPosition, where -1 means none.
     */
    public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.TextVH> {

        List<Schedule> data;
        RequestManager requestManager;

        final OnRecyclerViewListener recyclerViewListener;
        private Animation animationUp;
        private Animation animationDown;
        int mExpandedPosition = -1;


        /**
         * When isToday, finds the first program whose start-to-end interval, in epoch seconds,
         * contains now and calls the listener with a null item to scroll there; this runs in the
         * constructor, before the activity attaches the adapter.
         */
        public ScheduleAdapter(RequestManager requestManager, List<Schedule> data, OnRecyclerViewListener recyclerViewListener, boolean isToday) {
            this.data = data;
            this.recyclerViewListener = recyclerViewListener;

            Timber.e("HERE !!!!!!!!!! %s", isToday);

            if(isToday) {
                // scroll to the program that is currently on air
                for(int i = 0 ; i <data.size() ; ++i) {

                    try {
                        Schedule item = data.get(i);
                        // The cast binds before the multiply, so seconds become milliseconds as a
                        // long; e.g. stime 1,700,000,000 times 1000 would overflow an int.
                        Interval interval = new Interval((long) item.stime * 1000, (long) item.etime * 1000);
                        // Joda intervals include the start and exclude the end, so at a shared
                        // boundary the later program matches.
                        if(interval.containsNow()){
                            recyclerViewListener.onItemClick(null, i);
                            break;
                        }
                    } catch (Exception e) {
                        // An end before start makes Interval throw; that item is logged and
                        // skipped and the search continues.
                        Timber.e("excetpion  %s", e.toString());
                    }
                }
            }

            animationUp = AnimationUtils.loadAnimation(ScheduleActivity.this.getApplicationContext(), R.anim.slide_up);
            animationDown = AnimationUtils.loadAnimation(ScheduleActivity.this.getApplicationContext(), R.anim.slide_down);

            this.requestManager = requestManager;

        }


        @Override
        public TextVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule,parent,false));
        }

        @Override
        public void onBindViewHolder(TextVH holder, int position) {
            holder.bind();
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }



        /**
         * Stops any animation still running on a row that leaves the screen.
         */
        @Override public void onViewDetachedFromWindow(TextVH holder) {
            super.onViewDetachedFromWindow(holder);
            holder.itemView.clearAnimation();
        }

        class TextVH extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_time) TextView tvTime;
            @BindView(R.id.tv_title) TextView tvTitle;
            @BindView(R.id.tv_expand) LinearLayout tv_expand;
            @BindView(R.id.tv_type_9) TextView tvType9;
            @BindView(R.id.dimView) View dimView;
            @BindView(R.id.iv_pro_img) ImageView iv_pro_img;
            @BindView(R.id.tv_pro_go) TextView tv_pro_go;
            @BindView(R.id.tv_pro_desc) TextView tv_pro_desc;
            @BindView(R.id.tv_pro_schedule) TextView tv_pro_schedule;

            @BindViews({R.id.tv_type_6, R.id.tv_type_1, R.id.tv_type_3, R.id.tv_type_2, R.id.tv_type_8, R.id.tv_type_4, R.id.tv_type_5, R.id.tv_type_7})
            TextView[] textViews;

            public TextVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Fills the row from data at the holder's current adapter position; a holder with
             * NO_POSITION is left as it is.
             */
            public void bind() {
                int adapterPosition = getAdapterPosition();

                if (adapterPosition == RecyclerView.NO_POSITION) return;

                Schedule schedule = data.get(adapterPosition);


                // ----------------------------------------------------------------------------------------
                StringBuilder builder = new StringBuilder();
                builder.append(schedule.p_title);
                // A negative contentnumber leaves the title bare; e.g. title "News" with 12 gives
                // "News (12회)".
                if(schedule.contentnumber >= 0) {
                    builder.append(" (");
                    builder.append(schedule.contentnumber);
                    builder.append("회");
                    builder.append(")");
                }

                tvTitle.setText(builder);


                // An empty description or schedule text hides its view, so the row shrinks rather
                // than showing a blank.
                if(TextUtils.isEmpty(schedule.p_info)){
                    tv_pro_desc.setVisibility(View.GONE);
                }else {
                    tv_pro_desc.setVisibility(View.VISIBLE);
                    tv_pro_desc.setText(schedule.p_info);
                }

                if(TextUtils.isEmpty(schedule.p_date)){
                    tv_pro_schedule.setVisibility(View.GONE);
                }else {
                    tv_pro_schedule.setVisibility(View.VISIBLE);
                    tv_pro_schedule.setText(schedule.p_date);
                }


                // Start seconds are shown as HH:mm in the device's default time zone, not the
                // fixed offset used by the picker.
                DateTime date = new DateTime( ((long) schedule.stime) * 1000);
                tvTime.setText(date.toString("HH:mm"));



                // The logo loads through the activity's Glide manager, cropped to a circle, with a
                // half-size thumbnail shown first.
                requestManager.load(schedule.p_logo)
                        .apply(RequestOptions.circleCropTransform())
                        .thumbnail(0.5f)
                        .into(iv_pro_img);

                // The row is selected only while its program is on air; an invalid interval leaves
                // it unselected.
                try {
                    Interval interval = new Interval((long) schedule.stime * 1000, (long) schedule.etime * 1000);
                    if(interval.containsNow()){
                        itemView.setSelected(true);
                    }else{
                        itemView.setSelected(false);
                    }
                } catch (Exception e) {
                    Timber.e("exception %s", e.toString());
                    itemView.setSelected(false);
                }


                // The dim overlay shows when the title view is not selected and now is past the
                // program's start.
                if( !tvTitle.isSelected() && DateTime.now().isAfter( ((long)schedule.stime) * 1000) ){
                    dimView.setVisibility(View.VISIBLE);
                }else {
                    dimView.setVisibility(View.GONE);
                }

                // ----------------------------------------------------------------------------------------

                tv_expand.setVisibility(adapterPosition == mExpandedPosition ? View.VISIBLE : View.GONE);

                // Every label is hidden first so a recycled holder keeps none from its previous
                // row.
                for (TextView textView : textViews) {
                    textView.setVisibility(View.GONE);
                }

                // each set bit of type shows the label at the same index
                int type = schedule.type;

                // Reads type one bit at a time from the lowest: type 5 (binary 101) shows
                // textViews[0] and textViews[2]. The do-while runs once even for 0, which shows
                // nothing; a negative type never leaves remainder 1; a bit past index 7 throws
                // inside the try and is logged.
                int i = 0;
                do {
                    try {
                        if(type % 2 == 1) {
                            textViews[i].setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        Timber.e("Exception %s", e.toString());
                    }
                    i++;
                    type /= 2;
                } while (type != 0);

                tvType9.setText(schedule.age);


                // An empty app_type makes the button invisible while it keeps its space; otherwise
                // a click passes this row's schedule to the activity's listener.
                if(TextUtils.isEmpty(schedule.app_type)) {
                    tv_pro_go.setVisibility(View.INVISIBLE);
                }else {
                    tv_pro_go.setVisibility(View.VISIBLE);
                    tv_pro_go.setOnClickListener( v -> {
                        if(recyclerViewListener != null) recyclerViewListener.onItemClick(schedule, adapterPosition);
                    });

                }


                itemView.setOnClickListener( v -> {

                    // A p_info of exactly "none" means no details: a toast shows and the row does
                    // not expand.
                    if("none".equals(schedule.p_info)) {

                        Toast.makeText(getApplicationContext(), "방송정보가 없습니다.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Toggles this row directly, rebinds the previously expanded row so it
                    // collapses, then records this row, or -1 when it was just closed.
                    final boolean isExpanded = tv_expand.getVisibility() == View.VISIBLE;

                    if (isExpanded)  tv_expand.setVisibility(View.GONE);
                    else tv_expand.setVisibility(View.VISIBLE);

                    notifyItemChanged(mExpandedPosition);
                    mExpandedPosition = isExpanded ? -1 : adapterPosition;
                });


            }
        }

    }

    /**
     * Seven-day picker for the current Monday-to-Sunday week, labelled relative to dateTime; a tap
     * reports its position with a null item.
     */
    public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.TextVH> {

        private final OnRecyclerViewListener recyclerViewListener;
        private final int width;
        private final DateTime dateTime;
        private final int todayIndex;



        /**
         * w is the item width in pixels, applied to each label when its holder is created.
         */
        public PickerAdapter(DateTime dateTime, int w, OnRecyclerViewListener recyclerViewListener, final int todayIndex) {
            this.recyclerViewListener = recyclerViewListener;
            this.width  = w;
            this.dateTime = dateTime;
            this.todayIndex = todayIndex;
        }

        @Override
        public PickerAdapter.TextVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PickerAdapter.TextVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_layout,parent,false));
        }

        @Override
        public void onBindViewHolder(PickerAdapter.TextVH holder, int position) {
            holder.bind();
        }

        @Override
        public int getItemCount() {
            return 7;
        }
        class TextVH extends RecyclerView.ViewHolder {

            @BindView(R.id.picker_item)
            TextView pickerTxt;

            public TextVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                pickerTxt.getLayoutParams().width = width;
            }

            public void bind() {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;


                // e.g. todayIndex 2 (Wednesday) and position 0 show the date two days before
                // today, formatted yyyy.MM.dd with the short weekday name in the default locale.
                pickerTxt.setText(dateTime.plusDays(adapterPosition-todayIndex).toString("yyyy.MM.dd(E)"));


                itemView.setOnClickListener( v -> {
                    if(recyclerViewListener != null) recyclerViewListener.onItemClick(null, adapterPosition);
                });


            }
        }

    }
}
