/*
 * Shows one program category as a screen with two tabs, one for programs on air and one for ended
 * programs, each a fragment filtered by the category's id. The category list and the selected
 * index arrive as intent extras, and setData reads them at first setup and whenever a new intent
 * reaches the running screen. Tapping the toolbar title slides a grid of categories down through
 * titleClick. Picking one collapses the grid and, after the 300 ms animation, starts this screen
 * again for that category.
 */
package com.selrimex.broadcast.ui.programlist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.base.ViewpagerAdapters;
import com.selrimex.broadcast.data.remote.vo.Categories;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.FloatingLayout;
import com.selrimex.broadcast.ui.onair.OnAirActivity;
import com.selrimex.broadcast.ui.onairplus.OnAirPlusActivity;
import com.selrimex.broadcast.ui.schedule.ScheduleActivity;
import com.selrimex.broadcast.ui.search.SearchActivity;
import com.selrimex.broadcast.ui.setting.webview.SettingWebViewActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lanrero.logger.analytics.Analytics;

import java.util.ArrayList;

/**
 * 프로그램 리스트
 */
public class ProgramListActivity extends BaseActivity implements ProgramMvpView, FloatingLayout.FloatingButtonListener {
    /**
     * Intent extra keys: CATEGORIES holds the parcelable list of categories and CATEGORY_POSITION
     * the index of the one to show, which defaults to 0.
     */
    public static final String CATEGORIES = "categories";
    public static final String CATEGORY_POSITION = "category_position";

    @BindView(R.id.toolbar) Toolbar toolbar;                        //툴바
    @BindView(R.id.tv_toolbar_title) TextView tv_toolbar_title;     //툴바 타이틀
    @BindView(R.id.amvMenu) ActionMenuView actionMenuView;          //메뉴
    @BindView(R.id.appBar) AppBarLayout appbar;                     //앱바
    @BindView(R.id.tabs) TabLayout tabs;                            //탭메뉴
    @BindView(R.id.viewpager) ViewPager viewpager;                  //viewpage
    @BindView(R.id.floating_menu) FloatingLayout floatingMenu;
    @BindView(R.id.view) View dimView;                              //dim 처리 뷰
    @BindView(R.id.rv_inner) RecyclerView rvInner;                  //섹션 리사이클러뷰
    @BindDimen(R.dimen.category_divider) int divider;               //리사이클러뷰 ItemDecoration 간격
    /**
     * Column setting read from an integer resource; when it equals 2 the screen follows the sensor
     * orientation.
     */
    @BindInt(R.integer.section_raw) int raw_size;

    FloatingActionButton floating_menu;
    FloatingActionButton floating_top;
    ViewpagerAdapters adapters;                                     //viewpage adapter
    /**
     * Index into the intent's category list of the category now shown; the panel ignores a tap on
     * this same index.
     */
    int selectPosition;                                             //현재 선택된 섹션 position
    /**
     * True while the category panel is shown; titleClick reads it to choose the open or close
     * animation and then flips it.
     */
    boolean isOpened;      //섹션 페이지 열림상태
    /**
     * Set after the first opening, when the panel is first moved above its resting place with no
     * animation.
     */
    boolean isAnimFirst;   //한번 열었는지

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_programm;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because setData reads the category list and position through
        // getIntent.
        setIntent(intent);
        setData();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        //raw_size 가 2 인 경우 센서에 따른 화면 회전 허용
        if (raw_size == 2)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // The platform title is blanked because the category name is shown in tv_toolbar_title
        // instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        actionMenuView.setOnMenuItemClickListener(item -> onOptionsItemSelected(item));

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),2);

        //섹션 리사이클러뷰 columnCount = 2
        rvInner.setLayoutManager(layoutManager);
        rvInner.setHasFixedSize(true);
        rvInner.addItemDecoration(new SectionRecyclerDecoration(divider));

        //섹션 title icon
        Drawable drawable_up = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_down);
        tv_toolbar_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_up, null);

        // The adapter below removes entries from this copy, so the intent extras stay whole. The
        // lambda sends the copy on, so `position` indexes the list that is passed forward.
        ArrayList<Categories> categories = new ArrayList<>(getIntent().<Categories>getParcelableArrayListExtra(CATEGORIES));

        // The listener first collapses the panel, then waits 300 ms, the length of the collapse
        // animation, before leaving. Nothing starts if the activity is finishing or the tapped
        // index equals selectPosition. An id other than "0" starts this activity again with the
        // filtered copy and the tapped index, so the next instance indexes that same list; id "0"
        // opens the notice web page instead.
        SectionAdapter rvAdapter = new SectionAdapter(categories, (id, position) -> {
            dimViewClick();
            // 딜레이 후 선택된 카테고리 이동 (300 - 애니에션 속도)
            new Handler().postDelayed(() -> {
                if (!isFinishing() && position != selectPosition) {

                    if (!((String) id).equals("0"))
                        startActivity(intent(getApplicationContext(),categories, position));
                    else
                        startActivity(SettingWebViewActivity.intent(getApplicationContext(),SettingWebViewActivity.getIntentNoticeName()));
                }
            }, 300);
        });

        rvInner.setAdapter(rvAdapter);
        floatingMenu.setFloatingButtonListener(this);
        floating_menu = floatingMenu.getFb_menu();
        floating_top = floatingMenu.getFab_up();

        floating_top.show();

        setData();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open category panel first, then an open floating menu, and only then
        // leaves the screen.
        if (isOpened) {
            dimViewClick();     //section page collapse
        } else {
            if (floatingMenu != null && floatingMenu.isMenuOpen()) {
                floatingMenu.collapse();
            } else
                super.onBackPressed();

        }
    }

    /**
     * 탭구현을 위해 프래그먼트(방영, 종영) 생성
     */
    private void setData() {
        // The list extra must be present and selectPosition in range, or get throws before the
        // title is set; three categories with position 3, for example, fail here.
        ArrayList<Categories> categories = getIntent().getParcelableArrayListExtra(CATEGORIES);
        selectPosition = getIntent().getIntExtra(CATEGORY_POSITION, 0);
        Categories category = categories.get(selectPosition);
        tv_toolbar_title.setText(category.c_title);

        // A fresh pager adapter replaces the previous one on each call, so a new intent rebuilds
        // both tabs for the new category id.
        adapters = new ViewpagerAdapters(getBaseFragmentManager());
        adapters.addFragment(ProgramListFragment.newInstance(ProgramListFragment.BROADCAST.Y, category.c_id), "방영프로그램");    //방영
        adapters.addFragment(ProgramListFragment.newInstance(ProgramListFragment.BROADCAST.E, category.c_id), "종영프로그램");    //종영
        viewpager.setAdapter(adapters);
        tabs.setupWithViewPager(viewpager);
    }

    /**
     * Builds the launch intent used by the category panel; SINGLE_TOP with CLEAR_TOP lets an
     * instance already on top receive it through onNewIntent instead of stacking another one.
     */
    public static Intent intent(Context context, ArrayList<Categories> categories, int position) {
        Intent intent = new Intent(context, ProgramListActivity.class);
        intent.putExtra(CATEGORY_POSITION, position);
        intent.putExtra(CATEGORIES, categories);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the action menu view rather than the menu passed in, so the
        // search and live items appear there.
        getMenuInflater().inflate(R.menu.home_menu, actionMenuView.getMenu());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            case R.id.menu_search:
                goSearch();
                break;
            case R.id.menu_onair:
                goOnair();
                break;
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    public void goSearch(){
        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //FAB CONTROL LISTENER
    @Override
    public void goTop() {
        // Scrolls the list in the current tab to the top; the cast assumes the page is a
        // ProgramListFragment, and any exception is ignored so that the app bar below is still
        // expanded.
        try {
            ((ProgramListFragment)adapters.getItem(viewpager.getCurrentItem())).recyclerView.scrollToPosition(0);  //리사이클러뷰 top
        } catch (Exception e) {
        }

        if (appbar != null) {
            appbar.setExpanded(true);   //앱바 펼쳐주기
        }
    }

    @Override
    public void goOnair() {
        Analytics.getInstance().setPageIdentity("Onair");
        Intent intent = new Intent(getApplicationContext(), OnAirActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void goTvSchedule() {
        Analytics.getInstance().setPageIdentity("TvGuide");
        Intent intent = new Intent(getApplicationContext(), ScheduleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void goOnairPlus() {
        // Plus content needs a logged-in user; otherwise the base activity's login dialog is shown
        // and nothing starts.
        if (LoginUser.getInstance().isLogin()) {
            Intent intent = new Intent(getApplicationContext(), OnAirPlusActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else
            showLoginDialog();
    }

    //SECTION CHANGE ANIMATION CONTROL

    ViewPropertyAnimatorListener openListener = new ViewPropertyAnimatorListener() {

        @Override
        public void onAnimationStart(View v) {
            // Used for both the panel and the dim view: at start the tabs are hidden and the
            // animated view is made visible, so its fade or slide can be seen.
            tabs.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(View v) {

        }

        @Override
        public void onAnimationCancel(View v) {

        }
    };

    ViewPropertyAnimatorListener closeListener = new ViewPropertyAnimatorListener() {

        @Override
        public void onAnimationStart(View v) {

        }

        @Override
        public void onAnimationEnd(View v) {
            // At the end of the close animation the tabs return and the animated view is hidden,
            // so the dim view no longer takes taps.
            tabs.setVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(View v) {

        }
    };

    @OnClick(R.id.view)     //dim click(section page collapse)
    public void dimViewClick() {
        // Forcing isOpened to true makes titleClick always take the close branch, so a dim tap or
        // a category pick only collapses the panel.
        isOpened = true;
        titleClick();
    }

    @OnClick(R.id.tv_toolbar_title)    //section page control click
    public void titleClick() {
        // Any running slide or fade is cancelled so that the new animation starts from the views'
        // current state.
        ViewCompat.animate(rvInner).cancel();
        ViewCompat.animate(dimView).cancel();

        if (isOpened) {

            // The arrow icon is swapped after 300 ms, when the 300 ms animation has finished, and
            // only if the activity is still alive.
            new Handler().postDelayed(() -> {
                if (!isFinishing()) {
                    Drawable up = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_down);
                    tv_toolbar_title.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
                }
            }, 300);

            ViewCompat.animate(dimView).alpha(0).setListener(closeListener).setDuration(300).start();
            // The panel slides up by its own measured height, so with a height of 600 px it ends
            // at translationY -600, fully above its resting place.
            ViewCompat.animate(rvInner).translationY(-rvInner.getMeasuredHeight()).setListener(closeListener).setDuration(300).start();

            isOpened = false;
        } else {
            if (!isAnimFirst) {
                // On the first opening the panel jumps with zero duration to minus its measured
                // height, so the 300 ms slide to 0 below comes in from above instead of starting
                // in place.
                ViewCompat.animate(rvInner).translationY(-rvInner.getMeasuredHeight()).setDuration(0).start();
                isAnimFirst = true;
            }

            new Handler().postDelayed(() -> {
                if (!isFinishing()) {
                    Drawable up = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_up);
                    tv_toolbar_title.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
                }
            }, 300);

            ViewCompat.animate(rvInner).translationY(0).setListener(openListener).setDuration(300).start();
            ViewCompat.animate(dimView).alpha(1).setListener(openListener).setDuration(300).start();

            isOpened = true;
        }
    }


    /**
     * 섹션 페이지 adapter, viewHolder
     */
    public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.CategoryHolder> {
        private final ArrayList<Categories> categories;
        private final OnRecyclerViewListener listener;

        /**
         * Removes every entry whose c_id is "0" from the given list in place, which is why the
         * activity passes a copy. The i-- re-checks the slot an element has just shifted into, so
         * for ids 0, 0, 3 both zeros go and only 3 is left.
         */
        public SectionAdapter(ArrayList<Categories> categories, OnRecyclerViewListener listener) {
            //섹션 리스트에서 전체프로그램 C_id 0 제외
            for (int i = 0; i < categories.size(); i++) {
                if (TextUtils.equals(categories.get(i).c_id, "0")) {
                    categories.remove(i);
                    i--;
                }
            }
            this.categories = categories;
            this.listener = listener;
        }

        @NonNull
        @Override
        public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
            return new CategoryHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
            holder.bind();
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        class CategoryHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_tag) TextView tv_tag;

            public CategoryHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // The click hands the tapped category's id and its index in the filtered list to
                // the listener; taps while the holder has no adapter position are dropped.
                itemView.setOnClickListener(view -> {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(categories.get(position).c_id, position);
                        }
                    }
                });
            }

            public void bind() {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    tv_tag.setText(categories.get(position).c_title);
                }
            }
        }
    }

    /**
     * 섹션 페이지 리사이클러뷰 item decoration
     */
    public class SectionRecyclerDecoration extends RecyclerView.ItemDecoration {
        private final int divHeight;

        public SectionRecyclerDecoration(int divHeight) {
            this.divHeight = divHeight;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each cell gets the full divider below it and half on each side, so neighbouring
            // columns add up to one divider. A 10 px divider gives 5 + 5 between columns and 5 at
            // the outer edges, and an odd 9 px gives 4 per side by integer division.
            outRect.bottom = divHeight;
            outRect.right = divHeight / 2;      //좌우 divider 설정
            outRect.left = divHeight / 2;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
