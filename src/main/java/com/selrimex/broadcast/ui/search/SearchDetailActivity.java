/*
 * Shows the full, paged result list for one search query and type in a grid, fed by
 * SearchDetailPresenter through the SearchDetailMvpView callbacks. onViewReady builds the grid,
 * attaches the presenter and asks for the first load; scrolling near the end asks for more, and
 * each setResult redraws the title and hands the list to a single adapter. The query and type are
 * always read from the current intent's extras, which onNewIntent replaces together with the
 * presenter when the running instance is reused.
 */
package com.selrimex.broadcast.ui.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;
import com.selrimex.broadcast.ui.detail.DetailItem;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailActivity;

import java.text.NumberFormat;
import java.util.List;

public class SearchDetailActivity extends BaseActivity implements SearchDetailMvpView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_empty)
    TextView empty;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.title)
    TextView title;
    /**
     * Grid span count from resources; it also decides rotation and the column gap, both of which
     * apply only when it is 2.
     */
    @BindInt(R.integer.section_raw)
    int raw_size;
    @BindDimen(R.dimen.searchSize)
    int searchSize;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    SearchDetailAdapter contentAdapter;
    public static final String INTENT_QUERY = "intent_query";
    public static final String INTENT_TYPE = "intent_type";

    SearchDetailPresenter presenter;

    /**
     * Adapter position of the last visible item, refreshed on every scroll event.
     */
    private int lastVisibleItem;
    /**
     * More is requested once the last visible position is within this many items of the end.
     */
    private static final int visibleThreshold = 2;


    @Override
    protected int getResourceLayout() {
        return R.layout.activity_search_detail;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        // Only the two-column configuration lets the screen rotate with the sensor; otherwise the
        // orientation is left unchanged.
        if (raw_size == 2) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        presenter = new SearchDetailPresenter(Retrofit2Client.getInstance().getApiService(), PreferencesHelper.getInstance(getApplicationContext()));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), raw_size);
        recyclerView.setLayoutManager(layoutManager);

        // Even positions get 1 pixel on the right and odd positions 1 pixel on the left, so
        // neighbours in a two-column grid sit 2 pixels apart: position 4 in the left column takes
        // right 1, and position 5 takes left 1.
        if (raw_size == 2) {
            RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildLayoutPosition(view);
                    if (position % 2 == 0) {
                        outRect.right = 1;
                    } else {
                        outRect.left = 1;
                    }
                }
            };

            recyclerView.addItemDecoration(mItemDecoration);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager1 = null;
                // The cast throws if the manager is not a GridLayoutManager; the catch leaves it
                // null and the listener returns early.
                try {
                    layoutManager1 = (GridLayoutManager) recyclerView.getLayoutManager();
                } catch (Exception ignored){}
                if (layoutManager1 == null) return;
                final int totalItemCount = layoutManager1.getItemCount();
                lastVisibleItem = layoutManager1.findLastVisibleItemPosition();

                // Example: with 20 items and last visible position 18, 20 <= 18 + 2 holds, so
                // another load is requested with the same query and type. The check runs on every
                // scroll callback while the end is in range.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) if (presenter != null) presenter.loadSearchResult(getIntent().getStringExtra(INTENT_QUERY), getIntent().getStringExtra(INTENT_TYPE));
            }
        });


        // Attached after the grid and scroll listener are set up and before loadSearchWord, so the
        // view is already attached when the first request is made.
        presenter.attachView(this);


        loadSearchWord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onViewReady has created the
        // presenter.
        if (presenter != null) presenter.detachView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes loadSearchWord and setResult read the new query and type instead of the
        // old ones.
        setIntent(intent);
        // The presenter never resets its page or list, so the new search gets a fresh one.
        presenter.detachView();
        presenter = new SearchDetailPresenter(Retrofit2Client.getInstance().getApiService(), PreferencesHelper.getInstance(getApplicationContext()));
        presenter.attachView(this);
        loadSearchWord();
    }

    private void loadSearchWord() {
        // Missing extras are passed to the presenter as null.
        if (presenter != null) presenter.loadSearchResult(getIntent().getStringExtra(INTENT_QUERY), getIntent().getStringExtra(INTENT_TYPE));
    }

    public static Intent intent (Context c, String query, String type) {
        Intent intent = new Intent(c, SearchDetailActivity.class);
        // With SINGLE_TOP and CLEAR_TOP, starting this while an instance exists clears the
        // activities above it and hands the new query to that instance's onNewIntent rather than
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(INTENT_QUERY, query);
        intent.putExtra(INTENT_TYPE, type);
        return intent;
    }

    @Override
    public void setResult(List<DetailItem> result, int TOTAL) {
        // The title is the query, prefixed with # for TAG and shown in bold black at searchSize,
        // then a label chosen by type, then the formatted total in bold with a fixed color, then a
        // suffix. For type TAG, query news and TOTAL 1500 in a US locale, it reads #news, the tag
        // label, 1,500 and the suffix.
        String type = getIntent().getStringExtra(INTENT_TYPE);

        SpannableStringBuilder titl = new SpannableStringBuilder();

        StringBuilder search = new StringBuilder();
        if (TextUtils.equals("TAG", type)) search.append("#");
        search.append(getIntent().getStringExtra(INTENT_QUERY));

        SpannableString search_txt = new SpannableString(search);
        search_txt.setSpan(new StyleSpan(Typeface.BOLD), 0, search.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        search_txt.setSpan(new AbsoluteSizeSpan(searchSize), 0, search.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        search_txt.setSpan(new ForegroundColorSpan(Color.BLACK), 0, search.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titl.append(search_txt);


        // These type strings match the keys passed by SearchAdapter's see-all links (clip, VOD and
        // program), plus TAG; any other type adds no label.
        if (TextUtils.equals("clip", type)) titl.append(" CLIP ");
        else if (TextUtils.equals("VOD", type)) titl.append(" VOD ");
        else if (TextUtils.equals("program", type)) titl.append(" 프로그램 ");
        else if (TextUtils.equals("TAG", type)) titl.append(" 영상 ");

        SpannableString spannableString1 = new SpannableString(NumberFormat.getInstance().format(TOTAL));

        spannableString1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(-702909), 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        titl.append(spannableString1);
        titl.append("건");

        title.setText(titl);


        // An empty or null list hides the grid and shows the empty message, while the title above
        // still shows TOTAL.
        if (result == null || result.isEmpty()) {
            empty.setText("검색 결과가 없습니다.");
            empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);

            // The adapter and its click handler are created once and reused; later calls only pass
            // it the new list.
            if (contentAdapter == null) {
                contentAdapter = new SearchDetailAdapter(Glide.with(this), (o, position) -> {
                    if (o instanceof ContentDetail) {
                        ContentDetail contentDetail = (ContentDetail) o;

                        // A p_type of exactly "vod" opens the VOD detail; any other value,
                        // including null, opens the clip detail.
                        if (TextUtils.equals(contentDetail.p_type, "vod")) {
                            startActivity(ContentDetailActivity.intent(getApplicationContext(), contentDetail.content_id, PROGRAM_TYPE.VOD));
                        } else {
                            startActivity(ContentDetailActivity.intent(getApplicationContext(), contentDetail.content_id, PROGRAM_TYPE.CLIP));
                        }


                    } else if (o instanceof ProgramInfo) {
                        // ProgramInfo taps open the program page by p_id; items of any other type
                        // do nothing.
                        startActivity(ProgramDetailActivity.intent(getContext(), ((ProgramInfo) o).p_id));
                    }
                });
                recyclerView.setAdapter(contentAdapter);
            }
            contentAdapter.setContentDetailList(result);


        }

        // This runs after both branches, so the loading view hides whether or not anything was
        // found.
        loading.setVisibility(View.GONE);
    }


    @Override
    public void showLoading(boolean isHome) {
        // isHome is unused here; the empty message hides during loading, but the grid keeps its
        // current visibility.
        loading.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // On failure the grid is hidden, so earlier results stay out of view until the next
        // non-empty setResult shows it again.
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        empty.setText(R.string.load_fail);
    }


    @Override
    public Context getContext() {
        // The activity itself serves as the context for the grid layout manager and for the
        // program detail intent.
        return this;

    }

}
