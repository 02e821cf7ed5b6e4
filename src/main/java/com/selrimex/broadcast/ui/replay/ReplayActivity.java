/*
 * Hosts three tabbed pages in a ViewPager: recent VODs and two program lists selected by
 * BROADCAST.Y and BROADCAST.E. It also hosts a floating menu whose callbacks this activity
 * implements. onViewReady sets up the toolbar, pager and tabs, then exposes the floating menu's
 * buttons through public fields that RecentVODFragment uses while scrolling. Navigation actions
 * record a page identity with the analytics singleton before starting their activity. Actions that
 * need a login fall back to showLoginDialog.
 */
package com.selrimex.broadcast.ui.replay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.base.ViewpagerAdapters;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.FloatingLayout;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.mypage.TermBuyActivity;
import com.selrimex.broadcast.ui.onair.OnAirActivity;
import com.selrimex.broadcast.ui.onairplus.OnAirPlusActivity;
import com.selrimex.broadcast.ui.programlist.ProgramListFragment;
import com.selrimex.broadcast.ui.schedule.ScheduleActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lanrero.logger.analytics.Analytics;

public class ReplayActivity extends BaseActivity implements FloatingLayout.FloatingButtonListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout appbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    ViewpagerAdapters viewpagerAdapters;


    @BindInt(R.integer.section_raw)
    int raw_size;

    public FloatingActionButton floating_menu;
    public FloatingActionButton floating_top;
    @BindView(R.id.floating_menu)
    public FloatingLayout floatingMenu;

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        if (raw_size == 2) {
            // Free sensor rotation is turned on only in the two-column configuration. Otherwise
            // the activity keeps its declared orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        viewpagerAdapters = new ViewpagerAdapters(getBaseFragmentManager());
        viewpagerAdapters.addFragment(RecentVODFragment.newInstance(), "최신VOD");
        viewpagerAdapters.addFragment(ProgramListFragment.newInstance(ProgramListFragment.BROADCAST.Y, ""), "방영프로그램");
        viewpagerAdapters.addFragment(ProgramListFragment.newInstance(ProgramListFragment.BROADCAST.E, ""), "종영프로그램");

        // With three pages, a limit of 2 keeps every tab's fragment alive, so RecentVODFragment
        // keeps its loaded pages when the user switches tabs.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(viewpagerAdapters);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only tabs 0 and 2 set a page identity. Selecting tab 1 leaves the previous
                // identity in place.
                if (position == 2) {
                    Analytics.getInstance().setPageIdentity("EProgram");
                } else if (position == 0) {
                    Analytics.getInstance().setPageIdentity("Replay");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.setupWithViewPager(viewpager);

        floatingMenu.setFloatingButtonListener(this);
        // RecentVODFragment's scroll listener reads floating_menu, so it has to be assigned here.
        // Until then that listener's null checks skip it.
        floating_menu = floatingMenu.getFb_menu();
        floating_top = floatingMenu.getFab_up();
        floating_top.show();
    }

    @OnClick(R.id.btn_buy_all)
    public void termBuy() {
        if (LoginUser.getInstance().isLogin()) {
            // A login alone is not enough. Only a TVSelrimexUser may open the purchase screen; other
            // users get a toast.
            if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser) {
                Intent intent = new Intent(getApplicationContext(), TermBuyActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings back an existing instance from the back stack
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), R.string.need_tvchosun_user, Toast.LENGTH_SHORT).show();
            }
        } else {
            showLoginDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // An open floating menu takes the back press and collapses. Only a closed menu lets the
        // activity go back.
        if (floatingMenu != null && floatingMenu.isMenuOpen())
            floatingMenu.collapse();
        else
            super.onBackPressed();
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_replay;
    }

    @Override
    public void goTop() {
        try {
            // Page 0 holds RecentVODFragment and the other pages ProgramListFragment, following
            // the addFragment order above. Any exception from the cast or the scroll is caught,
            // and the app bar is still expanded.
            if (viewpager.getCurrentItem() == 0) {
                RecentVODFragment fragment = (RecentVODFragment) viewpagerAdapters.getItem(viewpager.getCurrentItem());
                fragment.recyclerView.scrollToPosition(0);
            } else {
                ProgramListFragment fragment = (ProgramListFragment) viewpagerAdapters.getItem(viewpager.getCurrentItem());
                fragment.recyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
        }

        if (appbar != null) {
            // Expanding the app bar brings the toolbar and tabs back into view together with the
            // top of the list.
            appbar.setExpanded(true);
        }
    }

    @Override
    public void goOnair() {
        Analytics.getInstance().setPageIdentity("Onair");
        Intent intent = new Intent(getApplicationContext(), OnAirActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void goTvSchedule() {
        Analytics.getInstance().setPageIdentity("TvGuide");
        Intent intent = new Intent(getApplicationContext(), ScheduleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void goOnairPlus() {
        // On-air plus needs a login only, unlike termBuy, which also needs a TVSelrimexUser.
        if (LoginUser.getInstance().isLogin()) {
            Intent intent = new Intent(getApplicationContext(), OnAirPlusActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            showLoginDialog();
        }
    }
}
