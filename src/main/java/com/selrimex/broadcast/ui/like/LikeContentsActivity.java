/*
 * Shows the user's bookmarks in a grid and acts as the view for BookMarkPresenter. onViewReady
 * builds the presenter, wires scrolling, pull-to-refresh and back navigation, then attaches and
 * refreshes. The presenter answers through the BookMarkMvpView methods, which switch between the
 * grid, an empty or error message, and the loading indicator. Scrolling near the end asks for the
 * next page, and the edit toolbar lets the user select items in the adapter and delete them
 * through the presenter.
 */
package com.selrimex.broadcast.ui.like;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.BookMark;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;

import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

public class LikeContentsActivity extends BaseActivity implements BookMarkMvpView {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tv_delete) TextView tv_delete;
    @BindView(R.id.tv_edit_cancel) TextView tv_edit_cancel;
    @BindView(R.id.tv_toolbar_title) TextView tv_toolbar_title;
    @BindView(R.id.tv_toolbar_title2) TextView tv_toolbar_title2;
    @BindView(R.id.loading) View loading;
    @BindView(R.id.tv_empty) TextView tv_empty;
    @BindView(R.id.srl) SwipeRefreshLayout srl;
    /**
     * Grid column count from an integer resource; a value of 2 also adds a gap between the
     * columns.
     */
    @BindInt(R.integer.section_raw) int raw_size;

    BookMarkPresenter presenter;
    LikeContentsAdapter adapter;
    private int lastVisibleItem;
    /**
     * How many positions from the end the last visible item may be before the next page is
     * requested.
     */
    private static final int visibleThreshold = 2;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_bookmark;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        try {
            // Portrait is locked only below API level 26; any exception from the request is logged
            // and setup carries on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e){
            Timber.e(e.getMessage());
        }

        presenter = new BookMarkPresenter(Retrofit2Client.getInstance().getApiService(), PreferencesHelper.getInstance(getApplicationContext()));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), raw_size));
        if (raw_size == 2) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Even positions form the left column and get 1 pixel on the right, odd ones 1
                    // pixel on the left, so positions 0 and 1 are split by a 2-pixel gap.
                    if (parent.getChildLayoutPosition(view) % 2 == 0) {
                        outRect.right = 1;
                    } else {
                        outRect.left = 1;
                    }
                }
            });
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager layoutManager = null;
                try {
                    layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                }catch (Exception e){
                    return;
                }
                if (layoutManager == null) {
                    return;
                }

                int totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // With 20 items and the last visible at position 18, 20 <= 18 + 2 holds and a load
                // is requested; the presenter drops the call if a load is pending or the last page
                // was reached.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (LikeContentsActivity.this.presenter != null) {
                        LikeContentsActivity.this.presenter.loadBookMarkList();
                    }
                }
            }
        });
        // The spinner is switched on here and turned off by setBookMarkList, setErrorView or
        // neeLogin.
        srl.setOnRefreshListener(() -> {
            if(LikeContentsActivity.this.presenter != null) {
                LikeContentsActivity.this.srl.setRefreshing(true);
                LikeContentsActivity.this.presenter.refresh();
            }
        });

        // Attaching first lets refresh reach the view to reset the adapter and show the loading
        // state.
        presenter.attachView(this);
        presenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null)
            presenter.detachView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setBookMarkList(List<BookMark> list) {
        setLoading(false);
        srl.setRefreshing(false);
        // An empty list, including one emptied by a delete, swaps the grid for the empty-list
        // message.
        if (list == null || list.isEmpty()) {
            tv_empty.setText("즐겨찾기 영상이 존재 하지 않습니다.");
            tv_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is created lazily on the first non-empty list and reused until
            // setAdapterNull drops it.
            if (adapter == null) {
                adapter = new LikeContentsAdapter(Glide.with(this), (o, selectPosition) -> {
                    // The adapter callback sends either the string DELCLICK with the selection
                    // count, which updates the toolbar counter, or a tapped BookMark, which opens
                    // its detail screen as VOD when m_type is V and as CLIP otherwise.
                    if (o instanceof String) {
                        if (TextUtils.equals("DELCLICK", (CharSequence) o)) {
                            tv_toolbar_title2.setText(selectPosition + "개 선택됨");
                        }
                    } else if (o instanceof BookMark) {
                        BookMark bookMark = (BookMark) o;
                        if(TextUtils.equals(bookMark.m_type, "V"))
                            startActivity(ContentDetailActivity.intent(getApplicationContext(), bookMark.t_id, PROGRAM_TYPE.VOD));
                        else
                            startActivity(ContentDetailActivity.intent(getApplicationContext(), bookMark.t_id, PROGRAM_TYPE.CLIP));

                    }
                });
                recyclerView.setAdapter(adapter);
            }
            adapter.setBookMarkList(list);
        }
    }

    @Override
    public void setBookMarkRemove(boolean isSuccess) {
        // Re-enables the delete button that onClick disabled; on success onEditClick updates the
        // edit toolbar from the adapter, on failure a toast is shown.
        tv_delete.setEnabled(true);
        if(isSuccess)
            onEditClick();
        else
            Toast.makeText(getApplicationContext(), "문제가 발생하였습니다. 잠시후 다시 시도하여 주세요.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Always hides the empty message, so callers that need it, like setErrorView, make it
        // visible after this call.
        tv_empty.setVisibility(View.GONE);
        this.loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setErrorView() {
        setLoading(false);
        srl.setRefreshing(false);
        tv_empty.setVisibility(View.VISIBLE);
        tv_empty.setText(R.string.load_fail);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setAdapterNull() {
        // The adapter is nulled before onEditClick so that call takes its reset branch;
        // setAdapter(null) then empties the grid until setBookMarkList builds a new adapter.
        adapter = null;
        onEditClick();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void neeLogin() {
        srl.setRefreshing(false);
        loading.setVisibility(View.GONE);
        tv_empty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        Toast.makeText(getContext(), R.string.need_tvchosun_user, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tv_edit_cancel)
    public void onEditClick() {
        // Without an adapter the toolbar returns to its non-edit state and the counter to zero.
        if(adapter == null){
            tv_delete.setVisibility(View.GONE);
            tv_edit_cancel.setText("편집");
            tv_toolbar_title.setVisibility(View.VISIBLE);
            tv_toolbar_title2.setText("0개 선택됨");
            tv_toolbar_title2.setVisibility(View.GONE);
        }
        else if(adapter.setEditMode()){
            tv_delete.setVisibility(View.VISIBLE);
            tv_edit_cancel.setText("취소");
            tv_toolbar_title2.setVisibility(View.VISIBLE);
            tv_toolbar_title.setVisibility(View.GONE);
        }
        else{
            tv_delete.setVisibility(View.GONE);
            tv_edit_cancel.setText("편집");
            tv_toolbar_title.setVisibility(View.VISIBLE);
            tv_toolbar_title2.setText("0개 선택됨");
            tv_toolbar_title2.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_delete)
    public void onClick() {
        if(adapter == null){
            onEditClick();
            return;
        }

        HashSet<Integer> selectList = adapter.getDelSet();
        // Nothing is sent when no item is selected.
        if(selectList == null || selectList.isEmpty())
            return;

        Timber.e("CLICK !!!!!!!!!!");

        // Stays disabled until setBookMarkRemove re-enables it; the view is passed so the
        // presenter can re-enable it itself when no user is logged in.
        tv_delete.setEnabled(false);
        presenter.delBookMark(selectList, tv_delete);
    }
}
