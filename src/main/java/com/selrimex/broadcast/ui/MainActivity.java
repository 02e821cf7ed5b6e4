/*
 * Runs the app's home screen: a toolbar with a navigation drawer, a swipe-to-refresh grid of home
 * sections, and a floating button group. onViewReady wires the views, creates the presenter and
 * attaches this activity as its view, prepares the native ad manager, then loadData handles any
 * notification extras and asks the presenter for home data. The presenter answers through
 * showLoading, showErrorView and setMainData, and setMainData builds the adapter and routes each
 * item click, by the clicked object's runtime type, to a detail screen. Alongside this it shows a
 * first-run push consent dialog, runs a storage permission flow through the generated permissions
 * dispatcher, and logs the install referrer once the referrer client connects.
 */
package com.selrimex.broadcast.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.bumptech.glide.Glide;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.PackageInfo;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.selrimex.broadcast.data.remote.vo.ThemeInfo;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.detail.ContentDetailActivity;
import com.selrimex.broadcast.ui.main.LNBFragment;
import com.selrimex.broadcast.ui.main.MainMvpView;
import com.selrimex.broadcast.ui.main.MainPresenter;
import com.selrimex.broadcast.ui.main.vo.MainAdapterItem;
import com.selrimex.broadcast.ui.main.vo.MainEvent;
import com.selrimex.broadcast.ui.main.vo.MainOnairPlus;
import com.selrimex.broadcast.ui.main.vo.MainPackage;
import com.selrimex.broadcast.ui.main.vo.Promotion;
import com.selrimex.broadcast.ui.onair.OnAirActivity;
import com.selrimex.broadcast.ui.onairplus.OnAirPlusActivity;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailActivity;
import com.selrimex.broadcast.ui.schedule.ScheduleActivity;
import com.selrimex.broadcast.ui.search.SearchActivity;
import com.selrimex.broadcast.ui.setting.webview.SettingWebViewActivity;
import com.selrimex.broadcast.ui.theme.ThemeActivity;
import com.selrimex.broadcast.ui.vodpackage.PackageDetailActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanrero.logger.analytics.Analytics;
import com.onnuridmc.exelbid.ExelBidNativeManager;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.NativeViewBinder;
import com.onnuridmc.exelbid.common.OnAdNativeManagerListener;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import timber.log.Timber;

@RuntimePermissions
public class MainActivity extends BaseActivity implements MainMvpView, FloatingLayout.FloatingButtonListener, InstallReferrerStateListener {
    @BindView(R.id.appBar)
    AppBarLayout appbar;
    @BindView(R.id.amvMenu)
    ActionMenuView actionMenuView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.floating_menu)
    FloatingLayout floatingMenu;
    /**
     * This field and floating_top are not bound by ButterKnife; they are fetched from floatingMenu
     * in onViewReady, so they are null until then, which is why the scroll listener null-checks
     * floating_menu.
     */
    FloatingActionButton floating_menu;
    FloatingActionButton floating_top;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.tv_fail)
    TextView tvFail;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_notice)
    ImageView iv_notice;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingView)
    ContentLoadingProgressBar loadingView;

    /**
     * Column count of the grid, read from an integer resource; the value 2 also enables sensor
     * orientation and the per-item span lookup.
     */
    @BindInt(R.integer.section_raw)
    int raw_size;

    /**
     * Created in onViewReady, attached there before the first load, and detached in onDestroy.
     */
    MainPresenter presenter;
    PreferencesHelper preferencesHelper;
    InstallReferrerClient mReferrerClient;

    /**
     * Created once by initAds and handed to each MainAdapter so the adapter can place native ads;
     * its onLoaded callback reaches back into the current adapter.
     */
    private ExelBidNativeManager mNativeAdMgr;
    @Override
    protected int getResourceLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The connection is asynchronous: the outcome arrives in onInstallReferrerSetupFinished,
        // which reads the referrer and ends the connection on success.
        mReferrerClient = InstallReferrerClient.newBuilder(this).build();
        mReferrerClient.startConnection(this);

        preferencesHelper = PreferencesHelper.getInstance(getApplicationContext());
        presenter = new MainPresenter(Retrofit2Client.getInstance().getApiService(), preferencesHelper);
        // Only the two-column layout follows the device sensor; with any other column count the
        // orientation is left as it is.
        if (raw_size == 2) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        toolbar.setTitle("");
        // Items of the custom ActionMenuView go through the same handler as the options menu, so
        // search and on-air are handled in one switch.
        actionMenuView.setOnMenuItemClickListener(this::onOptionsItemSelected);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Set after syncState, which installs the toggle's own icon, so this drawable is the one
        // that ends up shown.
        toolbar.setNavigationIcon(R.drawable.ic_menu_text);

        // The grid has raw_size columns; with one column every item already fills the row, so the
        // span lookup is only needed for two.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), raw_size);
        if (raw_size == 2) {
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The adapter is null during a refresh, when it is cleared before new data
                    // arrives, so the lookup falls back to full width then.
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        int itemViewType = recyclerView.getAdapter().getItemViewType(position);
                        // view types 6 and 8 take a single column
                        if (itemViewType == 6 || itemViewType == 8) {
                            return 1;
                        }
                    }
                    // Example in the two-column grid: an item of view type 6 gets span 1, so two
                    // such items sit side by side, while any other type gets span 2 and fills the
                    // row.
                    return 2;
                }

            });
        }
        // Declares that adapter changes do not change the RecyclerView's own size, letting it skip
        // relayout of its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The menu button hides while the list is dragged or settling and shows again once
                // scrolling goes idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (floating_menu != null) {
                        floating_menu.show();
                    }
                } else {
                    if (floating_menu != null) {
                        floating_menu.hide();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Puts the navigation drawer's fragment into the drawer's frame.
        getBaseFragmentManager().beginTransaction().replace(R.id.navi_frame, LNBFragment.newInstance()).commit();

        // Registering this activity makes floating button taps arrive in goTop, goOnair,
        // goTvSchedule and goOnairPlus.
        floatingMenu.setFloatingButtonListener(this);
        floating_menu = floatingMenu.getFb_menu();
        floating_top = floatingMenu.getFab_up();
        // The scroll-to-top button is shown from the start, independent of the scroll state that
        // toggles the menu button.
        floating_top.show();

        // A refresh clears the adapter and hides the list so old sections vanish; the spinner is
        // stopped again by setMainData or showErrorView when the presenter answers.
        srl.setOnRefreshListener(() -> {
            if (presenter != null) {
                srl.setRefreshing(true);
                recyclerView.setAdapter(null);
                recyclerView.setVisibility(View.GONE);
                presenter.loadMainData();
            }
        });

        // Requests the Firebase instance id and only logs whether the request succeeded; the token
        // is not kept here.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Timber.e("getInstanceId failed %s", task.getException());
                        return;
                    }
                    Timber.e("InstanceID Token received");
                });

        // Attached before loadData so the presenter has a view to call back when its data arrives.
        presenter.attachView(this);
        // Runs before loadData so the ad manager already exists when setMainData passes it to the
        // adapter.
        initAds();
        loadData();

        // First-run consent dialog: it cannot be cancelled, so the user must tap a button, and
        // both buttons store the choice and clear the first-run flag through setAppFirst, so it
        // keeps appearing on each launch until a button is tapped.
        if (preferencesHelper.getAppFirst()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_push, null);
            builder.setView(view);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            View btCancel = dialog.findViewById(R.id.bt_cancel);
            View btOk = dialog.findViewById(R.id.bt_ok);
            btOk.setOnClickListener(view1 -> {
                preferencesHelper.setPnsSubscribe(true);
                preferencesHelper.setAppFirst();
                try {
                    // Any exception from the topic subscription is swallowed, so the subscribe
                    // preference stays recorded as true whatever the call does.
                    FirebaseMessaging.getInstance().subscribeToTopic("tvchosun_broadcast");
                } catch (Exception ignored) {

                }

                if (dialog != null) dialog.dismiss();
            });
            btCancel.setOnClickListener(view12 -> {
                preferencesHelper.setPnsSubscribe(false);
                preferencesHelper.setAppFirst();
                try {
                    // Same pattern for the cancel choice: the preference is stored as false before
                    // the unsubscribe call, and a thrown exception does not undo it.
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("tvchosun_broadcast");
                } catch (Exception ignored) {
                }

                if (dialog != null) dialog.dismiss();
            });
        }

        // Starts the storage permission check; the generated dispatcher then calls showCamera if
        // granted, showRationaleForCamera if a rationale is due, or showDeniedForCamera if
        // refused.
        MainActivityPermissionsDispatcher.showCameraWithPermissionCheck(this);

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then collapses an open floating menu, and only when
        // neither is open finishes the activity with no transition animation.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else if (floatingMenu != null && floatingMenu.isMenuOpen()) {
            floatingMenu.collapse();
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Notification extras are handled before the load, and both steps run on creation and again on
     * each new intent.
     */
    private void loadData() {
        checkIntent();
        presenter.loadMainData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.e("onNewIntent");
        // Replacing the stored intent lets checkIntent read the new notification extras instead of
        // those of the launching intent.
        setIntent(intent);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
        // A config change such as rotation recreates the activity, so the user is logged out only
        // when it is really going away.
        if (!isChangingConfigurations()) LoginUser.getInstance().logOutUser();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Items are inflated into the ActionMenuView's menu rather than the passed menu, so they
        // appear in the custom view and the toolbar's own menu stays empty.
        menuInflater.inflate(R.menu.home_menu, actionMenuView.getMenu());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search:
                goSearch();
                return true;
            case R.id.menu_onair:
                goOnair();
                return true;
        }

        // Any other item id is also reported as handled, so every click is consumed here.
        return true;
    }

    public void goSearch() {
        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing search screen in the task instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void goTop() {
        if (recyclerView != null) recyclerView.scrollToPosition(0);
        if (appbar != null) appbar.setExpanded(true);
    }

    @Override
    public void goOnair() {
        // The analytics page identity is set before the screen starts, so the on-air screen is
        // reported under that name.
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
        // The live-plus screen requires a logged-in user; otherwise the login dialog from the base
        // activity is shown instead.
        if (LoginUser.getInstance().isLogin()) {
            Intent intent = new Intent(getApplicationContext(), OnAirPlusActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            showLoginDialog();
        }
    }

    @OnClick(R.id.iv_notice)
    public void noticeClick() {
        startActivity(SettingWebViewActivity.intent(getApplicationContext(), SettingWebViewActivity.getIntentNoticeName()));
    }

    @Override
    public void showLoading(boolean isShow) {
        // Driven by the presenter around its load; only the loading view changes, not the list or
        // failure text.
        loadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorView() {
        // Stops the refresh spinner and swaps the list for the failure text.
        srl.setRefreshing(false);
        tvFail.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }


    @Override
    public void setMainData(List<MainAdapterItem> mainAdapterItems) {
        srl.setRefreshing(false);
        // A null or empty list is treated the same as a failed load and shows the error view.
        if (mainAdapterItems != null && !mainAdapterItems.isEmpty()) {
            Timber.e("Here ! set Main");
            tvFail.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The listener dispatches on the clicked object's runtime type and ignores types not
            // listed; the ad manager is passed so the adapter can insert native ad rows.
            recyclerView.setAdapter(new MainAdapter(mainAdapterItems, Glide.with(this), getApplicationContext(), new OnRecyclerViewListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (o instanceof Promotion) {
                        Promotion promotion = (Promotion) o;
                        startActivity(ProgramDetailActivity.intent(getContext(), promotion.org_id));
                    } else if (o instanceof ContentDetail) {
                        ContentDetail contentDetail = (ContentDetail) o;
                        // A p_type of exactly "vod" opens the item as VOD; any other value, null
                        // included, opens it as a clip.
                        if (TextUtils.equals(contentDetail.p_type, "vod"))
                            startActivity(ContentDetailActivity.intent(getApplicationContext(), contentDetail.content_id, PROGRAM_TYPE.VOD));
                        else
                            startActivity(ContentDetailActivity.intent(getApplicationContext(), contentDetail.content_id, PROGRAM_TYPE.CLIP));

                    } else if (o instanceof ProgramInfo) {
                        ProgramInfo programInfo = (ProgramInfo) o;
                        startActivity(ProgramDetailActivity.intent(getApplicationContext(), programInfo.p_id));
                    } else if (o instanceof ThemeInfo) {
                        ThemeInfo themeInfo = (ThemeInfo) o;
                        startActivity(ThemeActivity.intent(getApplicationContext(), themeInfo));
                    } else if (o instanceof MainPackage) {
                        // The home package item is copied field by field into the PackageInfo the
                        // package screen takes; pack_id fills both p_id and package_id.
                        PackageInfo packageInfo = new PackageInfo();
                        MainPackage mainPackage = (MainPackage) o;
                        packageInfo.p_id = mainPackage.pack_id;
                        packageInfo.p_img = mainPackage.p_img;
                        packageInfo.p_title = mainPackage.title;
                        packageInfo.programs = mainPackage.program;
                        packageInfo.s_date = mainPackage.s_date;
                        packageInfo.e_date = mainPackage.e_date;
                        packageInfo.vod_type = mainPackage.vod_type;
                        packageInfo.price = mainPackage.price;
                        packageInfo.watch_date = mainPackage.watch_date;
                        packageInfo.p_badge = mainPackage.p_badge;
                        packageInfo.package_id = mainPackage.pack_id;
                        startActivity(PackageDetailActivity.intent(getApplicationContext(), packageInfo));

                    } else if (o instanceof MainEvent) {
                        // Event items first show a confirmation dialog; OK opens the event's link
                        // in another app and cancel only closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View view = inflater.inflate(R.layout.dialog_event, null);
                        builder.setView(view);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        View btCancel = view.findViewById(R.id.bt_cancel);
                        View btOk = view.findViewById(R.id.bt_ok);
                        btOk.setOnClickListener(view1 -> {
                            // The dialog is dismissed before the link is tried, so it closes even
                            // if opening the link fails.
                            if (dialog != null) dialog.dismiss();
                            try {
                                // Any exception from parsing or starting, such as no app able to
                                // handle the link, is caught, so the tap then simply does nothing
                                // further.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((MainEvent) o).link));
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } catch (Exception e) {

                            }


                        });
                        btCancel.setOnClickListener(view12 -> {
                            if (dialog != null) dialog.dismiss();
                        });
                    } else if (o instanceof MainOnairPlus) {
                        // The channel is only read and opened for a logged-in user; otherwise the
                        // login dialog appears.
                        if (LoginUser.getInstance().isLogin()) {
                            MainOnairPlus onairPlus = (MainOnairPlus) o;
                            startActivity(OnAirPlusActivity.intent(getApplicationContext(), onairPlus.channel_id));
                        } else {
                            showLoginDialog();
                        }
                    }
                }
            }, mNativeAdMgr));
            // The ad load starts only after the adapter is in place, so onLoaded finds an adapter
            // to call setAds on.
            if (mNativeAdMgr != null) mNativeAdMgr.loadAd();

        }
        else showErrorView();
    }

    private void checkIntent() {
        Timber.e("check intent");
        Intent intent = getIntent();
        // The extra selects the handling; a missing, empty or unrecognised value leaves the screen
        // as is.
        String notificationType = intent.getStringExtra("notificationType");
        if (!TextUtils.isEmpty(notificationType)) {
            switch (notificationType) {
                case "SCHEDULE":
                    // SCHEDULE opens the program detail for the p_id extra.
                    startActivity(ProgramDetailActivity.intent(getApplicationContext(), intent.getStringExtra("p_id")));
                    break;
                case "DETAIL":
                    String objectId = intent.getStringExtra("objectId");
                    Timber.e("YAYAYA FROM Article INTENT inside!!!!!!!!!%s ", objectId);
                    if (!TextUtils.isEmpty(objectId)) {
                        String vod_type = intent.getStringExtra("vod_type");
                        // Example: vod_type "clip" gives CLIP, "vod" gives VOD, and anything else
                        // leaves type null so no detail screen opens.
                        PROGRAM_TYPE type = null;
                        if (TextUtils.equals(vod_type, "clip")) {
                            type = PROGRAM_TYPE.CLIP;
                        } else if (TextUtils.equals(vod_type, "vod")) {
                            type = PROGRAM_TYPE.VOD;
                        }

                        Timber.e("YAYAYA FROM type INTENT inside!!!!!!!!!%s ", type);

                        if (type != null) {
                            try {
                                // Any exception from building or starting the detail intent is
                                // ignored, so a bad notification does not stop the home screen
                                // from loading.
                                startActivity(ContentDetailActivity.intent(getApplicationContext(), objectId, type));
                            } catch (Exception ignored) {}
                        }
                    }
                    break;
                case "NOTICE":
                    // NOTICE shows a dialog that cannot be cancelled, holding the subtitle and an
                    // optional thumbnail; only the close icon dismisses it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.dialog_notification, null);
                    builder.setView(view);

                    ImageView ivThumb = view.findViewById(R.id.iv_thumb);
                    ImageView ivClose = view.findViewById(R.id.iv_close);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    // Lets a long title scroll inside its text view instead of being cut off.
                    tvTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
                    final String title = getIntent().getStringExtra("subtitle");
                    final String thumb = getIntent().getStringExtra("thumb");

                    // A missing or empty thumbnail URL hides the image; otherwise Glide loads it
                    // into the view.
                    if (TextUtils.isEmpty(thumb)) {
                        ivThumb.setVisibility(View.GONE);
                    }
                    else {
                        ivThumb.setVisibility(View.VISIBLE);
                        Glide.with(this).load(thumb).into(ivThumb);
                    }
                    tvTitle.setText(title);
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    ivClose.setOnClickListener(view1 -> {
                        if (dialog != null) dialog.dismiss();
                    });
                    break;
            }
        }
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showCamera() {
        // isShow keeps this notice to once per activity instance even when both the granted and
        // denied paths reach it; the stored permission flag keeps it from reappearing on later
        // launches.
        if (!isShow) {
            isShow = true;
            if (!preferencesHelper.getPermissionCheck()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.dialog_permission_show, null);
                builder.setView(view);
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.findViewById(R.id.tv_ok).setOnClickListener(view1 -> {
                    if (dialog != null) dialog.dismiss();
                });
                // The flag is stored as soon as the dialog is shown, not when OK is tapped, so
                // dismissing by other means still counts as seen.
                preferencesHelper.setKeyPermission();
            }
        }
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRationaleForCamera(PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_main_rationale, null);
        builder.setView(view);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
        View btOk = dialog.findViewById(R.id.bt_ok);
        btOk.setOnClickListener(view1 -> {
            if (dialog != null) dialog.dismiss();
            request.proceed();
        });
    }

    /**
     * Per-instance guard for showCamera; it starts false on every new activity instance.
     */
    boolean isShow;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to the dispatcher is what triggers the granted or denied callback.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        // Refusal leads to the same one-time notice as a grant.
        showCamera();
    }


    private void initAds() {
        if (mNativeAdMgr == null) {
            // Created only once; its listener just logs except for onLoaded.
            mNativeAdMgr = new ExelBidNativeManager(this, "", new OnAdNativeManagerListener() {
                @Override
                public void onFailed(String adUnitId, ExelBidError exelBidError) {
                    Timber.e("onFailed %s", exelBidError.toString());
                }

                @Override
                public void onShow(String adUnitId) {
                    Timber.e("onShow");
                }

                @Override
                public void onClick(String adUnitId) {
                    Timber.e("onClick");
                }

                @Override
                public void onLoaded(String adUnitId) {
                    Timber.e("onLoaded %s", adUnitId);
                    // On a loaded ad the current adapter is told to show ads; if a refresh has
                    // cleared the adapter, the ad is left unused.
                    if (recyclerView.getAdapter() != null)
                        ((MainAdapter) recyclerView.getAdapter()).setAds();
                }
            });
            // Maps the native ad's parts onto the views of the ad row layout the adapter inflates.
            mNativeAdMgr.setNativeViewBinder(new NativeViewBinder.Builder(R.layout.row_exel_bid_holder)
                    .callToActionButtonId(R.id.native_cta)
                    .titleTextViewId(R.id.native_title)
                    .textTextViewId(R.id.native_text)
                    .iconImageId(R.id.native_icon_image)
                    .adInfoImageId(R.id.native_privacy_information_icon_image)
                    .build());
            mNativeAdMgr.setTestMode(false);
        }
        mNativeAdMgr.setAdUnitId("");
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only OK reads the referrer; the other listed codes are just logged and unlisted codes do
        // nothing.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established.
                Timber.e("InstallReferrer connected");
                try {
                    // getInstallReferrer can throw RemoteException, in which case the stack trace
                    // is printed and endConnection is not reached.
                    ReferrerDetails response = mReferrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();
                    Timber.e("InstallReferrer : " + referrerUrl);
                    mReferrerClient.endConnection();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // API not available on the current Play Store app.
                Timber.e("InstallReferrer not supported");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection could not be established.
                Timber.e("Unable to connect to the service");
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        Timber.e("InstallReferrer onInstallReferrerServiceDisconnected()");
    }

    @Override
    public Context getContext() {
        // Supplies this activity as the context for the view interface and the item click handler.
        return this;
    }
}
