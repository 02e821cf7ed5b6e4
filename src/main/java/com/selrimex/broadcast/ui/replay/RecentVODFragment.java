/*
 * Shows a paged grid of recent VOD entries with a native ad slot, loading more pages as the user
 * scrolls near the end. getProgramDetailList is the only loader. It starts from onActivityCreated
 * and from the scroll listener, is guarded by isLoading and isLast, and merges each page into
 * contentList before handing the whole list to the adapter. After the first page the ad manager is
 * asked to load, and its onLoaded callback inserts an ad entry at index 3. Scrolling also hides
 * the hosting ReplayActivity's floating menu button and shows it again when the list comes to
 * rest.
 */
package com.selrimex.broadcast.ui.replay;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.onnuridmc.exelbid.ExelBidNativeManager;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.NativeViewBinder;
import com.onnuridmc.exelbid.common.OnAdNativeManagerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class RecentVODFragment extends Fragment {
    protected Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.tv_empty)
    View empty;

    /**
     * The grid's column count, read from an integer resource. The value 2 also turns on the column
     * gap decoration.
     */
    @BindInt(R.integer.section_raw)
    int raw_size;

    RecentVODAdapter adapter;

    private int lastVisibleItem;
    /**
     * The next page to request, starting at 1. After each non-empty response it is set from the
     * page number the server returns.
     */
    int loadPage = 1;
    private boolean isLoading;
    /**
     * Set once a page comes back empty, and never cleared here, so it stops all further loads.
     */
    boolean isLast;
    private static final int visibleThreshold = 2;
    private Disposable disposable;
    /**
     * The accumulated result of all pages. It outlives the view, so onCreateView can refill a
     * newly built adapter.
     */
    private ContentDetailList contentList;
    private ExelBidNativeManager mNativeAdMgr;

    public static RecentVODFragment newInstance() {

        Bundle args = new Bundle();

        RecentVODFragment fragment = new RecentVODFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent, container, false);
        unbinder = ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), raw_size));
        if (raw_size == 2) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int pos = parent.getChildLayoutPosition(view);
                    // In a two-column grid, even layout positions get a 1px right offset and odd
                    // ones a 1px left offset, which leaves a 2px gap. For example, positions 4 and
                    // 5 share a row.
                    if (pos % 2 == 0) {
                        outRect.right = 1;
                    } else {
                        outRect.left = 1;
                    }
                }
            });
        }

        // initAds must run before the adapter is built, because the adapter keeps the manager
        // reference it is given. The manager is created only on the first call and reused when the
        // view is recreated.
        initAds();

        adapter = new RecentVODAdapter(Glide.with(this), (content_id, position) -> {
            startActivity(ContentDetailActivity.intent(getContext(), (String) content_id, PROGRAM_TYPE.VOD));
        }, mNativeAdMgr);
        // When the view is recreated, the pages already loaded go straight to the new adapter
        // without a new request.
        if (contentList != null && contentList.contents != null) {
            adapter.setContentDetailList(contentList.contents);
        }

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getActivity() instanceof ReplayActivity) {
                    // The menu button is hidden while dragging or settling, and shown again only
                    // when the list is idle.
                    if (!(newState == RecyclerView.SCROLL_STATE_IDLE)) {
                        if (((ReplayActivity) getActivity()).floating_menu != null) {
                            ((ReplayActivity) getActivity()).floating_menu.hide();
                        }
                    } else {
                        if (((ReplayActivity) getActivity()).floating_menu != null) {
                            ((ReplayActivity) getActivity()).floating_menu.show();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = null;
                try {
                    layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                } catch (Exception e) {
                }

                if (layoutManager == null)
                    return;
                int totalItemCount = layoutManager.getItemCount(); // 전체 아이템 수를 가져옴
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Loads when the last visible position is within two of the end. For example, with
                // 20 items, seeing position 18 gives 20 <= 20 and triggers a load. Repeated scroll
                // events do not stack requests, because the loader returns at once while isLoading
                // is set.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    getProgramDetailList();
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so loading and recyclerView are already bound when the
        // first request starts.
        getProgramDetailList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.e("onDestroyView");
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (disposable != null) {
            disposable.dispose();
        }
        // Disposing the request means neither callback will run to clear isLoading. Resetting it
        // here lets the next view load again.
        isLoading = false;
    }

    public void getProgramDetailList() {
        // A detached fragment, a request in flight, or a reached end all return without doing
        // anything.
        if (!isAdded() || isLoading || isLast)
            return;

        if (disposable != null) {
            disposable.dispose();
        }

        isLoading = true;
        loading.setVisibility(View.VISIBLE);

        Timber.e("load page %s", loadPage);
        disposable = Retrofit2Client.getInstance().getApiService().getRecentDetailList(loadPage, null)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(contentList -> {
                    boolean isFirst = false;
                    // An empty page marks the end and leaves contentList and loadPage unchanged.
                    if (contentList.contents.isEmpty()) {
                        Timber.e("isEmpty");
                        isLast = true;
                    } else {
                        // Page 1 replaces the stored result. Later pages copy totalCount and page
                        // and append their contents.
                        if (loadPage == 1) {
                            this.contentList = contentList;
                            isFirst = true;
                        } else {
                            this.contentList.totalCount = contentList.totalCount;
                            this.contentList.page = contentList.page;
                            this.contentList.contents.addAll(contentList.contents);
                        }
                        // loadPage follows the server's page number. For example, a response with
                        // page 3 makes the next request ask for page 4.
                        loadPage = this.contentList.page + 1;
                        Timber.e("result page %s", loadPage);
                        if (adapter != null) {
                            // The whole accumulated list is passed each time, and the adapter
                            // diffs it against what it currently shows.
                            adapter.setContentDetailList(this.contentList.contents);
                            // Ads are requested only once the first page has filled the list.
                            if (isFirst) {
                                if (mNativeAdMgr != null) {
                                    mNativeAdMgr.loadAd();
                                }
                            }
                        }
                    }

                    isLoading = false;
                    // The empty view shows only when nothing is stored at all. A later empty page
                    // keeps earlier results visible.
                    if (this.contentList == null || this.contentList.contents == null || this.contentList.contents.isEmpty()) {
                        empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                    loading.setVisibility(View.GONE);
                }, th -> {
                    // On error only the flags and spinner are reset. isLast and loadPage stay as
                    // they were, so the next scroll near the end asks for the same page again.
                    isLoading = false;
                    loading.setVisibility(View.GONE);
                    Timber.e("th %s", th.toString());
                });
    }

    private void initAds() {
        if (mNativeAdMgr == null) {
            mNativeAdMgr = new ExelBidNativeManager(getContext(), "", new OnAdNativeManagerListener() {
                @Override
                public void onFailed(String s, ExelBidError exelBidError) {
                    Timber.e("onFailed %s", exelBidError.toString());
                }

                @Override
                public void onShow(String s) {
                    Timber.e("onShow");
                }

                @Override
                public void onClick(String s) {
                    Timber.e("onClick");
                }

                @Override
                public void onLoaded(String s) {
                    Timber.e("onLoaded %s", s);
                    // The ad entry is also put into contentList at the same index the adapter
                    // uses. Later full-list updates therefore still carry it at index 3, and the
                    // diff keeps it.
                    if (adapter != null && contentList != null && contentList.contents != null && contentList.contents.size() > 3) {
                        ContentDetail detail = new ContentDetail();
                        detail.isAd = true;
                        contentList.contents.add(3, detail);
                        adapter.setAds();
                    }
                }
            });
            // Maps the ad row layout's ids for the manager's view holders: the main image,
            // call-to-action button, title, text and info icon.
            NativeViewBinder nativeViewBinder = new NativeViewBinder.Builder(R.layout.row_recent_vod_ad)
                    .mainImageId(R.id.native_main_image)
                    .callToActionButtonId(R.id.native_cta)
                    .titleTextViewId(R.id.native_title)
                    .textTextViewId(R.id.native_text)
                    .adInfoImageId(R.id.native_privacy_information_icon_image)
                    .build();

            mNativeAdMgr.setNativeViewBinder(nativeViewBinder);
            mNativeAdMgr.setTestMode(false);
        }
        mNativeAdMgr.setAdUnitId("");
    }
}
