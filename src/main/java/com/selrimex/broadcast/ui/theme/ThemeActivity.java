/*
 * Shows one theme: a collapsing header with its title and tag chips, a grid of its content items,
 * and an overlay listing all themes. ThemePresenter does the loading and reports back through
 * setContent, setAllTheme, showLoading and setErrorView. setFirstView takes the ThemeInfo from the
 * intent, gives its t_id to the presenter and starts a content load, both at creation and when
 * onNewIntent reuses the activity. Picking a different theme in the overlay refreshes the
 * presenter before setting the new t_id. Scrolling near the end of the grid calls
 * loadThemeContentList again.
 */
package com.selrimex.broadcast.ui.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ThemeInfo;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;
import com.selrimex.broadcast.ui.search.SearchDetailActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

public class ThemeActivity extends BaseActivity implements ThemeMvpView {

    /**
     * Key of the parcelable ThemeInfo extra that setFirstView reads.
     */
    public static final String INTENT_THEME_INFO = "intent_theme_info";

    @BindView(R.id.iv_close_w)
    ImageView iv_close;
    @BindView(R.id.tv_other_theme)
    TextView tv_other_theme;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_main)
    RecyclerView tagRecyclerView;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.frame)
    View frame;
    /**
     * Backdrop shown together with frame while the theme overlay is open; tapping it closes the
     * overlay.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll)
    LinearLayout linearLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.content)
    RecyclerView contentRecyclerView;
    @BindView(R.id.loadingView)
    View loadingView;

    /**
     * Created in onViewReady before setFirstView, which needs it, and detached in onDestroy.
     */
    ThemePresenter presenter;

    @BindDimen(R.dimen.detail_inner_divider)
    int divider;

    /**
     * Column count for both grids and their decorations; a value of 3 also lets orientation follow
     * the sensor.
     */
    @BindInt(R.integer.theme_raw)
    int raw_size;

    /**
     * How many positions from the end the last visible item may be before another load is
     * requested.
     */
    private static final int visibleThreshold = 2;

    ThemeListAdapter themeListAdapter;

    ThemeContentAdapter themeContentAdapter;

    /**
     * Because of these flags, a running instance at the top receives onNewIntent and reloads with
     * the new ThemeInfo.
     */
    public static Intent intent(Context context, ThemeInfo themeInfo) {
        Intent intent = new Intent(context, ThemeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(INTENT_THEME_INFO, themeInfo);
        return intent;
    }

    @Override
    public Context getContext() {
        // Hands the activity itself to the presenter as its context.
        return this;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_theme;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Only when the integer resource is 3 does orientation follow the sensor; otherwise the
        // requested orientation is left unchanged.
        if (raw_size == 3) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // An empty toolbar title keeps the default title hidden; tvTitle shows the theme name
        // instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_w);
        toolbar.setNavigationOnClickListener(view -> finish());

        // Created and attached before setFirstView and before any scrolling, so every load has a
        // view to report to.
        presenter = new ThemePresenter(Retrofit2Client.getInstance().getApiService());
        presenter.attachView(this);

        // Opening the overlay shows frame and backdrop, swaps the other-theme text for the close
        // icon, and loads the full theme list again on every opening.
        tv_other_theme.setOnClickListener(view -> {
            frame.setVisibility(View.VISIBLE);
            this.view.setVisibility(View.VISIBLE);
            tv_other_theme.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);

            presenter.loadAllThemeList();
        });

        iv_close.setOnClickListener(view -> {
            this.frame.setVisibility(View.GONE);
            this.view.setVisibility(View.GONE);
            tv_other_theme.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
        });

        // Tapping the backdrop resets the same four views as the close icon.
        view.setOnClickListener(view -> {
            this.frame.setVisibility(View.GONE);
            this.view.setVisibility(View.GONE);
            tv_other_theme.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
        });

        // Both grids get the same spacing decoration, built from the divider size and column
        // count.
        recyclerView.addItemDecoration(new ThemeRecyclerDecoration(divider, raw_size));
        contentRecyclerView.addItemDecoration(new ThemeRecyclerDecoration(divider, raw_size));

        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A layout manager of another type makes the cast throw, leaving null; null also
                // covers a grid with no manager, and either way the listener returns.
                StaggeredGridLayoutManager layoutManager = null;
                try {
                    layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                } catch (Exception e) {
                }

                if (layoutManager == null) {
                    return;
                }

                int totalItemCount = layoutManager.getItemCount();
                // The highest last visible position across all columns is used.
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                // Takes the highest position across columns, e.g. {7, 9} gives 9.
                lastVisibleItem = lastPositions[0];
                for (int position : lastPositions) {
                    lastVisibleItem = Math.max(lastVisibleItem, position);
                }

                // Example: 12 items with lastVisibleItem 10 gives 12 <= 12 and loads;
                // lastVisibleItem 9 gives 11 and does not.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (presenter != null) {
                        presenter.loadThemeContentList();
                    }
                }
            }
        });

        setFirstView();
    }

    /**
     * Written only by the scroll listener above.
     */
    private int lastVisibleItem;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so setFirstView reads the new ThemeInfo rather than the one
        // the activity started with.
        setIntent(intent);
        setFirstView();
    }

    private void setFirstView() {
        ThemeInfo themeInfo = getIntent().getParcelableExtra(INTENT_THEME_INFO);

        // Without a ThemeInfo extra a short toast is shown and the activity closes before the
        // presenter is touched.
        if (themeInfo == null) {
            Toast.makeText(getApplicationContext(), "잘못된 접근 입니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The id must be set before the load so the request targets this theme.
        presenter.setTid(themeInfo.t_id);
        presenter.loadThemeContentList();

        setTopLayout(themeInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void setAllTheme(List<ThemeInfo> themeInfoList) {
        // The list adapter is built once; later calls reuse it and only replace its list, while
        // the layout manager is replaced on every call.
        if (recyclerView.getAdapter() == null) {
            themeListAdapter = new ThemeListAdapter(getApplicationContext(), (o, pos) -> {
                if (o instanceof ThemeInfo) {
                    ThemeInfo themeInfo = (ThemeInfo) o;

                    // Picking the current theme only closes the overlay; a different one updates
                    // the header, then refresh runs before setTid and the new load.
                    if (!TextUtils.equals(presenter.getTid(), themeInfo.t_id)) {
                        setTopLayout(themeInfo);

                        presenter.refresh();

                        presenter.setTid(themeInfo.t_id);
                        presenter.loadThemeContentList();
                    }

                    // Triggers iv_close's listener, which hides the overlay and shows the
                    // other-theme text again.
                    iv_close.performClick();
                }
            });
            recyclerView.setAdapter(themeListAdapter);
        }

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(raw_size, RecyclerView.VERTICAL));

        themeListAdapter.setList(themeInfoList);
    }

    @Override
    public void showLoading(boolean is) {
        // The error text is hidden both when loading starts and when it stops.
        tv_error.setVisibility(View.GONE);
        loadingView.setVisibility(is ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContent(List<ContentDetail> contentDetailList) {
        // Any result ends the loading state, whether or not it is empty.
        showLoading(false);

        // A null or empty list removes the adapter and shows a no-theme message in tv_error.
        if (contentDetailList != null && !contentDetailList.isEmpty()) {
            contentRecyclerView.setVisibility(View.VISIBLE);

            // Adapter and grid manager are created on the first non-empty result; the scroll
            // listener relies on this manager being a StaggeredGridLayoutManager.
            if (contentRecyclerView.getAdapter() == null) {
                themeContentAdapter = new ThemeContentAdapter(Glide.with(this), (o, pos) -> {
                    if (o instanceof ContentDetail) {
                        ContentDetail contentDetail = (ContentDetail) o;

                        // Only a p_type of exactly "vod" opens as VOD; any other value, null
                        // included, opens as CLIP.
                        if (TextUtils.equals(contentDetail.p_type, "vod")) {
                            startActivity(ContentDetailActivity.intent(getApplicationContext(), contentDetail.content_id, PROGRAM_TYPE.VOD));
                        } else {
                            startActivity(ContentDetailActivity.intent(getApplicationContext(), contentDetail.content_id, PROGRAM_TYPE.CLIP));
                        }
                    }
                });
                contentRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(raw_size, RecyclerView.VERTICAL));
                contentRecyclerView.setAdapter(themeContentAdapter);
            }

            themeContentAdapter.setContent(contentDetailList);
        } else {
            contentRecyclerView.setAdapter(null);
            tv_error.setText("테마가 없습니다.");
            tv_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setErrorView() {
        showLoading(false);
        // Unlike an empty result, a failure hides the whole grid.
        contentRecyclerView.setVisibility(View.GONE);
        tv_error.setText(R.string.load_fail);
        tv_error.setVisibility(View.VISIBLE);
    }

    private void setTopLayout(ThemeInfo themeInfo) {
        tvTitle.setText(themeInfo.t_title);

        // t_tags is a comma-separated list, e.g. "a,b" gives chips "#a" and "#b"; "a,,b" yields an
        // empty middle entry that bind hides.
        if (!TextUtils.isEmpty(themeInfo.t_tags)) {
            TagAdapter tagAdapter = new TagAdapter(themeInfo.t_tags.split(","), (o, pos) -> {
                // Receives the tag without its '#' and opens the search screen with the type
                // "TAG".
                startActivity(SearchDetailActivity.intent(getApplicationContext(), (String) o, "TAG"));
            });

            FlexboxLayoutManager flexBoxLayoutManager = new FlexboxLayoutManager(getApplicationContext());
            flexBoxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexBoxLayoutManager.setJustifyContent(JustifyContent.CENTER);

            tagRecyclerView.setLayoutManager(flexBoxLayoutManager);
            tagRecyclerView.setAdapter(tagAdapter);
        } else {
            // A theme without tags clears the chips left over from the previous theme.
            tagRecyclerView.setAdapter(null);
        }

        // Expands the app bar so the new header is visible even if it was collapsed.
        appBarLayout.setExpanded(true);
    }

    /**
     * Shows one chip per comma-separated tag, prefixing "#" for display and passing the tag
     * without "#" to the click listener.
     */
    class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {

        String[] list;
        OnRecyclerViewListener recyclerViewListener;

        public TagAdapter(String[] list, OnRecyclerViewListener recyclerViewListener) {
            this.list = list;
            this.recyclerViewListener = recyclerViewListener;
        }

        @NonNull
        @Override
        public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_theme_title_tag, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TagHolder holder, int position) {
            // bind reads getAdapterPosition itself instead of using the position argument.
            holder.bind();
        }

        @Override
        public int getItemCount() {
            // A null array counts as zero items.
            return list == null ? 0 : list.length;
        }

        class TagHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_tag)
            TextView tv_tag;

            public TagHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                itemView.setOnClickListener(view -> {
                    if (recyclerViewListener != null) {
                        int position = getAdapterPosition();

                        // NO_POSITION occurs while the item is being removed or rebound, and such
                        // clicks are dropped.
                        if (position != RecyclerView.NO_POSITION) {
                            String o = list[position];
                            // Strips every '#', e.g. "#fun" is passed on as "fun".
                            recyclerViewListener.onItemClick(o.replace("#", ""), position);
                        }
                    }
                });
            }

            public void bind() {
                int position = getAdapterPosition();

                if (position != RecyclerView.NO_POSITION) {
                    String item = list[position];
                    // Empty entries from consecutive commas are hidden rather than shown as a bare
                    // "#".
                    if (TextUtils.isEmpty(item)) {
                        tv_tag.setVisibility(View.GONE);
                    } else {
                        tv_tag.setVisibility(View.VISIBLE);
                        tv_tag.setText("#" + item);
                    }
                }
            }
        }
    }
}
