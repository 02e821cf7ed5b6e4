/*
 * Shows search results for a query typed into the toolbar's SearchView. A submitted query goes to
 * a SearchPresenter, which calls back setResult, showLoading or showError to switch among the
 * result, loading and empty views. When section_raw is 1 the results form a single list; otherwise
 * they form a grid of raw_size columns in which position 0 spans two columns. Tapping a result
 * opens content detail, program detail or the search detail screen, depending on the item's type.
 */
package com.selrimex.broadcast.ui.search;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.selrimex.broadcast.data.remote.vo.SearchResult;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailActivity;

import timber.log.Timber;

public class SearchActivity extends BaseActivity implements SearchMvpView {

    /**
     * Created in onViewReady and detached in onDestroy; the null checks cover calls made before it
     * exists.
     */
    SearchPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.resultRecyclerView)
    RecyclerView resultRecyclerView;

    @BindView(R.id.tv_empty)
    View empty;

    @BindView(R.id.loading)
    View loading;
    /**
     * 1 selects a vertical list; any other value selects a grid with that many columns.
     */
    @BindInt(R.integer.section_raw)
    int raw_size;

    SearchAdapter adapter;

    SearchView mSearchView;


    @Override
    protected int getResourceLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        // With two columns the screen may rotate with the device sensor.
        if (raw_size == 2) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        toolbar.inflateMenu(R.menu.menu_search);

        presenter = new SearchPresenter(Retrofit2Client.getInstance().getApiService(), PreferencesHelper.getInstance(getApplicationContext()));
        presenter.attachView(this);

        resultRecyclerView.setHasFixedSize(true);

        // The SearchView comes from the menu inflated above, so inflateMenu must run before this
        // lookup.
        mSearchView = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();

        // Keeps the search field expanded instead of collapsing it to an icon.
        mSearchView.setIconifiedByDefault(false);

        mSearchView.setQueryHint("검색어를 입력하세요");

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // 사용자가 입력한 검색을 처리하는 부분입니다.
                Timber.e("submit");
                if (presenter != null) presenter.loadSearchResult(query);
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone starts no search; queries run only on submit.
                return false;
            }
        });


        // Returning false keeps the SearchView's default close behaviour.
        mSearchView.setOnCloseListener(() -> false);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());


        if (raw_size == 1) {
            resultRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), raw_size);
            // Position 0 takes two spans; with raw_size 2 it fills a row, and positions 1 and 2
            // then share the next row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // check position , 0 is SectionView
                    if (position == 0) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            resultRecyclerView.setLayoutManager(gridLayoutManager);
            resultRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Only positions 1 and 2, the first items after position 0, get offsets: 1
                    // pixel on the right of position 1 and on the left of position 2, giving a
                    // 2-pixel gap; later items get none.
                    int currentPos = parent.getChildLayoutPosition(view);
                    if (currentPos == 1) {
                        outRect.right = 1; // left
                    } else if (currentPos == 2) {
                        outRect.left = 1; // right
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void setResult(SearchResult result) {
        // setResult, showLoading and showError each leave exactly one of the loading, empty and
        // result views visible.
        loading.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        resultRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter is built for each result. The click callback receives the tapped object: a
        // String is the more button, which opens SearchDetailActivity with the presenter's current
        // query and that string.
        adapter = new SearchAdapter(Glide.with(this), getApplicationContext(), result, (o, position) -> {
            if (o instanceof ContentDetail) {
                ContentDetail detail = (ContentDetail) o;
                // Only a p_type of "vod" opens as VOD; any other value, null included, opens as
                // CLIP, since TextUtils.equals accepts nulls.
                if (TextUtils.equals(detail.p_type, "vod")) { // vod
                    startActivity(ContentDetailActivity.intent(getApplicationContext(), detail.content_id, PROGRAM_TYPE.VOD));
                } else { // clip
                    startActivity(ContentDetailActivity.intent(getApplicationContext(), detail.content_id, PROGRAM_TYPE.CLIP));
                }
            } else if (o instanceof ProgramInfo) {
                startActivity(ProgramDetailActivity.intent(getContext(), ((ProgramInfo) o).p_id));
            } else if (o instanceof String) {
                // more button action
                startActivity(SearchDetailActivity.intent(getApplicationContext(), presenter.getQuery(), (String) o));
            }
        });
        resultRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading(boolean show) {
        loading.setVisibility(View.VISIBLE);
        resultRecyclerView.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        resultRecyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context the presenter asks for.
        return this;
    }
}
