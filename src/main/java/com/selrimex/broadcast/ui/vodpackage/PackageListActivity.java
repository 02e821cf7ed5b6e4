/*
 * Drives the package list screen as the view for PackageListPresenter. onViewReady builds the
 * grid, wires the adapter's click listener and the floating menu, attaches the view and asks for
 * the first page. Scrolling near the end asks the presenter for more, and the PackageListMvpView
 * methods below switch between the loading, empty and list states. Item taps open
 * PackageDetailActivity, while buy taps show a cash summary dialog that hands the purchase to the
 * presenter, and the floating menu's callbacks scroll to the top or open the on-air, schedule and
 * on-air-plus screens.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.PackageInfo;
import com.selrimex.broadcast.data.remote.vo.PackageInfoList;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.FloatingLayout;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.onair.OnAirActivity;
import com.selrimex.broadcast.ui.onairplus.OnAirPlusActivity;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailRecyclerDecoration;
import com.selrimex.broadcast.ui.schedule.ScheduleActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanrero.logger.analytics.Analytics;

import java.text.NumberFormat;

/**
 * Lists VOD packages in a staggered grid, loads more pages on scroll and lets a TVSelrimexUser buy a
 * package with cash.
 */
public class PackageListActivity extends BaseActivity
         implements PackageListMvpView ,FloatingLayout.FloatingButtonListener {
    PackageListAdapter adapter;
    /**
     * Created in onViewReady before the scroll and click listeners are attached, since both call
     * it.
     */
    PackageListPresenter presenter;

    /**
     * Filled from resources by the binding class; raw_size is the grid column count and also
     * decides the orientation and spacing setup.
     */
    @BindDimen(R.dimen.program_detail_space)
    int program_detail_space;
    @BindInt(R.integer.section_raw)
    int raw_size;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.loading)
    ContentLoadingProgressBar loading;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.floating_menu)
    FloatingLayout floatingMenu;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.container)
    CoordinatorLayout container;

    /**
     * Both are taken from floatingMenu at the end of onViewReady; until then floating_menu is
     * null, which the scroll listener checks.
     */
    FloatingActionButton floating_menu;
    FloatingActionButton floating_top;

    private int lastVisibleItem;
    /**
     * Number of items from the end at which the next page is requested.
     */
    private static final int visibleThreshold = 2;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_vodpackage;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        presenter = new PackageListPresenter(Retrofit2Client.getInstance().getApiService());
        // The column count is read from the same section_raw resource that fills raw_size.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(getResources().getInteger(R.integer.section_raw), StaggeredGridLayoutManager.VERTICAL));
        // With two columns the screen may rotate with the sensor and the cards get spacing from
        // ProgramDetailRecyclerDecoration.
        if (raw_size == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            recyclerView.addItemDecoration(new ProgramDetailRecyclerDecoration(program_detail_space));
        }
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The menu button hides during any drag or fling and reappears when scrolling
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(floating_menu!=null){
                        floating_menu.show();
                    }
                } else {
                    if(floating_menu!=null){
                        floating_menu.hide();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager layoutManager =null;
                // A layout manager that is not a StaggeredGridLayoutManager leaves null here, and
                // the method returns without loading.
                try{
                    layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                }catch (Exception e){

                }
                if(layoutManager==null)return;
                int totalItemCount = layoutManager.getItemCount();
                // Passing null lets the layout manager allocate one position per span; only the
                // first span's last visible position is used.
                lastVisibleItem = layoutManager.findLastVisibleItemPositions(null)[0];
                // Example: with 20 items and the first span's last visible position at 18, 20 <=
                // 18 + 2 asks for the next page. Every scroll event that meets this calls the
                // presenter again; nothing here guards against repeats.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    presenter.loadProgramInfo();
                }
            }
        });
        adapter = new PackageListAdapter(Glide.with(this), new OnPackageRecyclerViewListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // Rows that are not PackageInfo ignore taps.
                if (item instanceof PackageInfo) {
                    startActivity(PackageDetailActivity.intent(getApplicationContext(), (PackageInfo) item));
                }
            }

            @Override
            public void onBuyItemClick(Object item, int position) {
                if (item instanceof PackageInfo) {
                    // Buying needs a signed-in TVSelrimexUser. Other login kinds only get a toast;
                    // signed-out users get the login dialog and the same toast.
                    if (LoginUser.getInstance().isLogin()) {
                        LoginItem user = LoginUser.getInstance().getUser();
                        if (user instanceof TVSelrimexUser) {
                            PackageInfo packageInfo = (PackageInfo) item;
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PackageListActivity.this);
                            View dialogView = getLayoutInflater().inflate(R.layout.dialog_bill_product, null);
                            dialogBuilder.setView(dialogView);

                            final AlertDialog alertDialog = dialogBuilder.create();
                            alertDialog.show();

                            TextView tv_product = dialogView.findViewById(R.id.tv_product);
                            TextView tv_price = dialogView.findViewById(R.id.tv_price);
                            TextView tv_mycash = dialogView.findViewById(R.id.tv_mycash);
                            TextView tv_minus_cash = dialogView.findViewById(R.id.tv_minus_cash);
                            TextView tv_cash_result = dialogView.findViewById(R.id.tv_cash_result);
                            TextView tv_submit = dialogView.findViewById(R.id.tv_submit);
                            TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);

                            // The stored point is a String; a value that does not parse as an int
                            // is shown as 0 cash.
                            int point = 0;
                            try {
                                point = Integer.parseInt(((TVSelrimexUser) user).point);
                            } catch (Exception e) {
                            }
                            int price = 0;
                            try {
                                price = packageInfo.price;
                            } catch (Exception e) {

                            }
                            tv_product.setText(packageInfo.p_title + " 구매하기");
                            tv_price.setText(NumberFormat.getInstance().format(price) + " 캐시");
                            tv_mycash.setText(NumberFormat.getInstance().format(point));
                            tv_minus_cash.setText("-" + NumberFormat.getInstance().format(price));
                            // Example: point 5000 and price 3000 show 5,000, -3,000 and 2,000
                            // using the default locale's grouping; the result is not clamped and
                            // can show below zero.
                            tv_cash_result.setText(NumberFormat.getInstance().format(point - price));
                            tv_submit.setOnClickListener(v -> {
                                if (alertDialog != null) alertDialog.dismiss();
                                // The dialog closes before the purchase starts; the stored login
                                // supplies encode_key and email, package_id serves as the product
                                // code, and position identifies the row.
                                presenter.packageBuy(((TVSelrimexUser) user).encode_key, ((TVSelrimexUser) user).user_email, packageInfo.package_id, position);
                            });
                            tv_cancel.setOnClickListener(v -> {
                                if (alertDialog != null) alertDialog.dismiss();
                            });
                        }
                        else {
                            Toast.makeText(getApplicationContext(), R.string.need_tvchosun_user, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Signed-out users get the login dialog and the same toast as other login
                        // kinds.
                        showLoginDialog();
                        Toast.makeText(getApplicationContext(), R.string.need_tvchosun_user, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // The view is attached before the first loadProgramInfo call.
        presenter.attachView(this);
        presenter.loadProgramInfo();

        floatingMenu.setFloatingButtonListener(this);
        floating_menu = floatingMenu.getFb_menu();

        floating_top = floatingMenu.getFab_up();
        // The up button is always shown; only the menu button follows the scroll state.
        floating_top.show();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open floating menu and only leaves the screen when the menu is
        // closed.
        if(floatingMenu!=null&&floatingMenu.isMenuOpen()){
            floatingMenu.collapse();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy running before onViewReady created the presenter.
        if(presenter!=null)       presenter.detachView();
    }

    @Override
    public void setLoading(boolean visible) {
        // Showing the spinner hides the empty text, while hiding it leaves the empty text as it
        // was.
        if(visible) tvEmpty.setVisibility(View.GONE);
        loading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBillChanged(int position) {
        // The "BILL_TYPE" payload makes RecyclerView pass it to the adapter's payload bind for a
        // partial update of that row instead of a full rebind.
        if (adapter != null) adapter.notifyItemChanged(position, "BILL_TYPE");
    }

    @Override
    public void setEmptyView() {
        // Empty and list states are exclusive; setPackageInfoList switches back.
        tvEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setPackageInfoList(PackageInfoList packageInfoList) {
        tvEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setContentList(packageInfoList.contents);
    }

    @Override
    public void goTop() {
        // Expanding the app bar along with the scroll shows the toolbar again after a collapse.
        if (recyclerView != null) recyclerView.scrollToPosition(0);
        if (appBar != null) appBar.setExpanded(true);
    }

    @Override
    public void goOnair() {
        Analytics.getInstance().setPageIdentity("Onair");
        Intent intent = new Intent(this.getApplicationContext(), OnAirActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing OnAirActivity in the task and drops the
        // activities above it instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void goTvSchedule() {
        Analytics.getInstance().setPageIdentity("TvGuide");
        Intent intent = new Intent(this.getApplicationContext(), ScheduleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void goOnairPlus() {
        // On-air-plus needs any login kind; signed-out users get the login dialog instead.
        if(LoginUser.getInstance().isLogin()){
            Intent intent = new Intent(getApplicationContext(), OnAirPlusActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else {
            showLoginDialog();
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity rather than the application context so toasts and dialogs shown
        // through the view use this screen.
        return PackageListActivity.this;
    }

}
