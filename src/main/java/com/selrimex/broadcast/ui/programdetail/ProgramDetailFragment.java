/*
 * Shows one program's contents in a staggered grid and loads further pages as the user scrolls
 * near the end. newInstance packs the program type and id into the arguments, onActivityCreated
 * reads them back and requests page one, and the scroll listener calls getProgramDetailList again
 * when the last visible item nears the end of the list. getProgramDetailList relies on shared
 * state (loadPage, isLoading, isLast and the accumulated contentList) so that only one request
 * runs at a time and paging stops once a page comes back empty. onDestroyView unbinds the views
 * and disposes of any request still pending.
 */
package com.selrimex.broadcast.ui.programdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ContentDetailList;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class ProgramDetailFragment extends Fragment {

    /**
     * Column count for the grid, read from an integer resource; it also decides whether the
     * spacing decoration is added.
     */
    @BindInt(R.integer.section_raw) int raw_size;
    @BindDimen(R.dimen.program_detail_space) int program_detail_space;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.loading) View loading;
    @BindView(R.id.tv_empty) View empty;

    private Disposable disposable;
    protected Unbinder unbinder;
    private String p_id;
    private PROGRAM_TYPE type;
    ProgramDetailAdapter adapter;
    /**
     * Next page to request; starts at 1 and becomes the last received page plus one after each
     * non-empty response.
     */
    int loadPage = 1;
    /**
     * Pages accumulated so far: replaced by the page 1 response and appended to after that, so its
     * contents list is what the adapter shows.
     */
    private ContentDetailList contentList;
    /**
     * Set once a page comes back empty; from then on getProgramDetailList returns at once, and
     * nothing here resets it.
     */
    boolean isLast;
    /**
     * True while a request is in flight, so repeated scroll events cannot start overlapping loads.
     */
    private boolean isLoading;

    private int lastVisibleItem;
    private static final int visibleThreshold = 2;

    /**
     * The keys "type" and "p_id" must match the ones onActivityCreated reads back.
     */
    public static ProgramDetailFragment newInstance(PROGRAM_TYPE type, String p_id) {
        Bundle bundle = new Bundle();
        ProgramDetailFragment fragment = new ProgramDetailFragment();
        bundle.putSerializable("type", type);
        bundle.putString("p_id", p_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_detail, container, false);
        unbinder = ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(raw_size, StaggeredGridLayoutManager.VERTICAL));
        // A click opens the detail screen only when the item is a ContentDetail, and passes along
        // this fragment's program type.
        adapter = new ProgramDetailAdapter(Glide.with(this), (data, pos) -> {
            if (data instanceof ContentDetail) {
                startActivity(ContentDetailActivity.intent(getActivity(), ((ContentDetail) data).content_id, type));
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Spacing is added only for the two-column layout; other column counts get no decoration.
        if (raw_size == 2)
            recyclerView.addItemDecoration(new ProgramDetailRecyclerDecoration(program_detail_space));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The host's floating menu is shown when scrolling stops and hidden while the list
                // is dragged or settling, but only when the host is ProgramDetailActivity and the
                // menu exists.
                if (getActivity() instanceof ProgramDetailActivity) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (((ProgramDetailActivity) getActivity()).floating_menu != null) {
                            ((ProgramDetailActivity) getActivity()).floating_menu.show();
                        }
                    } else {
                        if (((ProgramDetailActivity) getActivity()).floating_menu != null) {
                            ((ProgramDetailActivity) getActivity()).floating_menu.hide();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager staggeredGridLayoutManager = null;

                try {
                    staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                } catch (Exception e) {
                }

                if (staggeredGridLayoutManager == null) return;

                int totalItemCount = staggeredGridLayoutManager.getItemCount();
                // One position comes back per span; only the first span's position is used.
                int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);

                lastVisibleItem = lastVisibleItemPositions[0];

                // With 20 items and the first span's last visible item at 18, 20 <= 18 + 2 holds
                // and the next page is requested; at 17, 20 <= 19 fails and nothing happens.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    getProgramDetailList();
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // type and p_id must be set before the first request, because the request picks its
        // endpoint by type.
        p_id = getArguments().getString("p_id");
        type = (PROGRAM_TYPE) getArguments().getSerializable("type");
        getProgramDetailList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        // Disposing drops the callbacks that would clear this flag, so it is reset here to let a
        // recreated view load again.
        isLoading = false;
    }


    public void getProgramDetailList() {
        // Returns early when the fragment is detached, a load is already running, or the last page
        // has been reached.
        if (!isAdded() || isLoading || isLast) return;
        if (disposable != null) disposable.dispose();
        isLoading = true;

        loading.setVisibility(View.VISIBLE);

        // Only the endpoint differs between the CLIP and VOD branches; any change to the response
        // handling has to be made in both.
        if (type == PROGRAM_TYPE.CLIP) {
            disposable = Retrofit2Client.getInstance().getApiService().getProgramDetailPreviewSceneList(p_id, loadPage, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(contentList -> {
                        Timber.e("result Size %s", contentList.totalCount);

                        // An empty page marks the end. If it is page one, contentList stays null
                        // and the empty view is shown below.
                        if (contentList.contents.isEmpty()) {
                            Timber.e("isEmpty");
                            isLast = true;
                        } else {
                            // Page 1 replaces the list and later pages append to it. If the server
                            // reports page 3, loadPage becomes 4.
                            if (loadPage == 1) {
                                this.contentList = contentList;
                            } else {
                                this.contentList.totalCount = contentList.totalCount;
                                this.contentList.page = contentList.page;
                                this.contentList.contents.addAll(contentList.contents);
                            }

                            // 다음에 요청할 페이지
                            loadPage = this.contentList.page + 1;

                            Timber.e("result pid %s page %s content size %s", p_id, loadPage, this.contentList.contents.size());

                            if (adapter != null)
                                adapter.setContentDetailList(this.contentList.contents);
                        }
                        isLoading = false;

                        // The grid is visible only when at least one item has accumulated;
                        // otherwise the empty view takes its place.
                        if (this.contentList != null && this.contentList.contents != null && !this.contentList.contents.isEmpty()) {
                            recyclerView.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }

                        loading.setVisibility(View.GONE);

                    }, th -> {
                        // An error clears isLoading but leaves loadPage and isLast unchanged, so
                        // the next scroll near the end retries the same page.
                        isLoading = false;
                        loading.setVisibility(View.GONE);
                        Timber.e("th %s", th.toString());
                    });
        } else if (type == PROGRAM_TYPE.VOD) {
            // The VOD endpoint takes two extra null arguments; the response handling is the same
            // as in the CLIP branch.
            disposable = Retrofit2Client.getInstance().getApiService().getProgramDetailVodList(p_id, loadPage, null, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                    contentList -> {
                        Timber.e("result Size %s", contentList.totalCount);

                        if (contentList.contents.isEmpty()) {
                            Timber.e("isEmpty");
                            isLast = true;
                        } else {
                            if (loadPage == 1) {
                                this.contentList = contentList;
                            } else {
                                this.contentList.totalCount = contentList.totalCount;
                                this.contentList.page = contentList.page;
                                this.contentList.contents.addAll(contentList.contents);
                            }

                            // 다음에 요청할 페이지
                            loadPage = this.contentList.page + 1;

                            Timber.e("result pid %s page %s content size %s", p_id, loadPage, this.contentList.contents.size());

                            if (adapter != null)
                                adapter.setContentDetailList(this.contentList.contents);
                        }
                        isLoading = false;

                        if (this.contentList != null && this.contentList.contents != null && !this.contentList.contents.isEmpty()) {
                            recyclerView.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        loading.setVisibility(View.GONE);
                    }, th -> {
                        isLoading = false;
                        loading.setVisibility(View.GONE);
                        Timber.e("th %s", th.toString());
                    });
        }
    }
}
