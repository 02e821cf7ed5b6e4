/*
 * Fragment that lists the programs of one category id and broadcast type in a two-column staggered
 * grid, loading them page by page. onActivityCreated reads the arguments and requests the first
 * page. Scrolling to within two items of the end requests the next page. Each result is merged
 * into programList, and the whole list is pushed to the adapter. isLoading, isLast and loadPage
 * keep requests from overlapping or going past the last page. Scroll state also shows or hides the
 * host activity's floating menu.
 */
package com.selrimex.broadcast.ui.programlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.ProgramList;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailActivity;
import com.selrimex.broadcast.ui.replay.ReplayActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import timber.log.Timber;

public class ProgramListFragment extends Fragment {


    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * How many items from the end of the list the next page is requested.
     */
    private static final int visibleThreshold = 2;

    @BindView(R.id.loading)
    View loading;

    @BindView(R.id.tv_empty)
    View empty;


    protected Unbinder unbinder;

    ProgramListAdapter adapter;

    private Disposable disposable;

    /**
     * The page to request next. After each result it is set from the server's reported page, not
     * simply incremented.
     */
    int loadPage = 1;
    /**
     * Set once a page comes back empty. From then on getProgramList does nothing for this fragment
     * instance.
     */
    boolean isLast;
    private boolean isLoading;


    private int lastVisibleItem;

    /**
     * The constant's name is sent as the type parameter of the request.
     */
    public enum BROADCAST implements Serializable {
        Y, E
    }

    BROADCAST broadcast;
    String c_id;

    /**
     * Accumulates every loaded page. It outlives onDestroyView, so a recreated view is refilled
     * from it.
     */
    ProgramList programList;

    /**
     * The keys "type" and "c_id" must match the ones read in onActivityCreated.
     */
    public static ProgramListFragment newInstance(BROADCAST type, String id) {

        Bundle argument = new Bundle();
        ProgramListFragment fragment = new ProgramListFragment();
        argument.putSerializable("type", type);
        argument.putString("c_id", id);
        fragment.setArguments(argument);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_program_list, container, false);
        unbinder = ButterKnife.bind(this, v);

        // The adapter passes an item's p_id, and only a String value opens the detail screen.
        adapter = new ProgramListAdapter(getContext(), (object, position) -> {

            if (object instanceof String) {
                startActivity(ProgramDetailActivity.intent(getContext(), (String) object));
            }

        });

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        recyclerView.setAdapter(adapter);
        // Refills a recreated view from pages already loaded, without a new request.
        if (programList != null) {
            adapter.setProgramInfos(programList.contents);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // The floating menu is hidden while the list moves and shown when it stops, only
                // for these two host activity types.
                if (getActivity() instanceof ProgramListActivity) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (((ProgramListActivity) getActivity()).floating_menu != null)
                            ((ProgramListActivity) getActivity()).floating_menu.show();
                    } else {
                        if (((ProgramListActivity) getActivity()).floating_menu != null)
                            ((ProgramListActivity) getActivity()).floating_menu.hide();
                    }

                } else if (getActivity() instanceof ReplayActivity) {

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (((ReplayActivity) getActivity()).floating_menu != null)
                            ((ReplayActivity) getActivity()).floating_menu.show();
                    } else {
                        if (((ReplayActivity) getActivity()).floating_menu != null)
                            ((ReplayActivity) getActivity()).floating_menu.hide();
                    }
                }


            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                StaggeredGridLayoutManager mLayoutManager = null;

                // If the layout manager is not a StaggeredGridLayoutManager, the cast fails,
                // mLayoutManager stays null and the method returns.
                try {
                    mLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                } catch (Exception e) {
                }

                if (mLayoutManager == null) {
                    return;
                }
                int totalItemCount = mLayoutManager.getItemCount();

                // The highest last visible position across all columns is used.
                int[] lastPositions = mLayoutManager.findLastVisibleItemPositions(null);
                lastVisibleItem = lastPositions[0];
                for (int position : lastPositions) {
                    lastVisibleItem = Math.max(lastVisibleItem, position);
                }
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    getProgramList();

                }
            }
        });


        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on the arguments set by newInstance.
        c_id = getArguments().getString("c_id");
        broadcast = (BROADCAST) getArguments().getSerializable("type");
        Timber.e("cid %s type %s ", c_id, broadcast);

        getProgramList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Timber.e("onDestroyView");
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Disposing drops a response still in flight. isLoading is reset so that a recreated view
        // can load again.
        if (disposable != null)
            disposable.dispose();
        isLoading = false;
    }


    /**
     * Returns early when the fragment is not added, a request is already running, or the last page
     * has been reached.
     */
    public void getProgramList() {

        if (!isAdded()) {
            return;
        }

        if (isLoading) {
            return;
        }

        if (isLast) {
            return;
        }


        if (disposable != null)
            disposable.dispose();
        isLoading = true;
        loading.setVisibility(View.VISIBLE);
        Timber.e("load page %s", loadPage);
        // The request runs on the io scheduler and its result is handled on the main thread.
        disposable = Retrofit2Client.getInstance().getApiService()
                .getProgramList(c_id, broadcast.toString(), loadPage, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {


                    // An empty page only marks the end. programList and loadPage stay as they
                    // were.
                    if (result.contents.isEmpty()) {
                        Timber.e("isEmpty");
                        isLast = true;
                    } else {
                        // Page 1 replaces programList. Later pages append to the same contents
                        // list and update the totals and the page number.
                        if (loadPage == 1) {
                            programList = result;

                        } else {
                            programList.totalCount = result.totalCount;
                            programList.page = result.page;
                            programList.contents.addAll(result.contents);
                        }

                        // Example: a result reporting page 3 sets loadPage to 4.
                        loadPage = programList.page;
                        loadPage = loadPage + 1;
                        Timber.e("result page %s", loadPage);

                        if (adapter != null) {
                            // The same contents list is passed each time. After the first call the
                            // adapter diffs it against its own copy.
                            adapter.setProgramInfos(programList.contents);
                        }
                    }
                    isLoading = false;

                    // Shows the empty view when nothing has been loaded, for example when page 1
                    // itself comes back empty.
                    if (programList == null || programList.contents == null || programList.contents.isEmpty()) {
                        empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                    loading.setVisibility(View.GONE);

                }, th -> {
                    // On failure loadPage and isLast are left unchanged, so the next scroll near
                    // the end retries the same page.
                    isLoading = false;

                    loading.setVisibility(View.GONE);

                    Timber.e("th %s", th.toString());

                });
    }


}
