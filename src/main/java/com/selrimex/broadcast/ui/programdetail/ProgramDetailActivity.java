/*
 * Shows one broadcast program's detail screen: a header with image, title, category, date and
 * description, a two-tab pager of clip and replay lists, and a floating menu for scroll-to-top,
 * on-air, schedule and on-air-plus navigation. onViewReady sets up Glide, the toolbar, the
 * presenter and the floating buttons, then loadProgramInfo reads the program id extra and asks the
 * presenter to fetch it. The presenter reports back through setLoading, setProgramList or
 * setErrorView. Each load creates an empty pager adapter that only setProgramList fills, so a
 * response must follow a loadProgramInfo call. p_info keeps the HTML that the info dialog shows.
 */
package com.selrimex.broadcast.ui.programdetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.base.PROGRAM_TYPE;
import com.selrimex.broadcast.base.ViewpagerAdapters;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.FloatingLayout;
import com.selrimex.broadcast.ui.onair.OnAirActivity;
import com.selrimex.broadcast.ui.onairplus.OnAirPlusActivity;
import com.selrimex.broadcast.ui.schedule.ScheduleActivity;
import com.selrimex.broadcast.utils.Utils;
import com.selrimex.broadcast.utils.ViewPagerExt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lanrero.logger.analytics.Analytics;

public class ProgramDetailActivity extends BaseActivity implements ProgramDetailMvpView, FloatingLayout.FloatingButtonListener {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.appBar) AppBarLayout appbar;
  @BindView(R.id.tabs) TabLayout tabs;
  @BindView(R.id.tv_toolbar_title) TextView tv_toolbar_title;
  @BindView(R.id.tv_type) TextView tv_type;
  @BindView(R.id.tv_cate) TextView tv_cate;
  @BindView(R.id.tv_date) TextView tv_date;
  @BindView(R.id.tv_subtitle) TextView tv_subtitle;
  @BindView(R.id.iv_main) ImageView iv_main;
  @BindView(R.id.tv_title) TextView tv_title;
  @BindView(R.id.iv_info) View iv_info;
  @BindView(R.id.viewpager) ViewPagerExt viewpager;
  @BindView(R.id.loading) View loading;
  @BindView(R.id.tv_error) TextView error;
  @BindView(R.id.floating_menu)
  FloatingLayout floatingMenu;
  /**
   * Resource-driven layout switch: the value 1 selects p_img for the header and 2 enables sensor
   * rotation. Any other value uses p_timg and leaves orientation alone.
   */
  @BindInt(R.integer.section_raw) int raw_size;
  public static final String PROGRAM_ID = "program_id";
  ProgramDetailPresenter presenter;
  RequestManager requestManager;
  ViewpagerAdapters viewpagerAdapters;
  FloatingActionButton floating_menu;
  FloatingActionButton floating_top;
  /**
   * HTML program info from the latest response, reset to "" on every load so the dialog shows
   * nothing from a previous program before the new response arrives.
   */
  private String p_info;
  private Fragment vodFragment;

  /**
   * With CLEAR_TOP | SINGLE_TOP, an instance already on top of the task gets onNewIntent with the
   * new id instead of a second copy being stacked.
   */
  public static Intent intent(Context context, String id) {
    Intent intent = new Intent(context, ProgramDetailActivity.class);
    intent.putExtra(PROGRAM_ID, id);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return intent;
  }

  @Override protected int getResourceLayout() {
    return R.layout.activity_programm_detail;
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent must come before loadProgramInfo, which reads the id through getIntent; without it
    // the old program would be reloaded.
    setIntent(intent);

    loadProgramInfo();
  }

  @Override protected void onViewReady(Bundle savedInstanceState) {
    if (raw_size == 2) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    requestManager = Glide.with(this);

    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener((view) -> {
      onBackPressed();
    });

    // The presenter is created and attached before loadProgramInfo because that method calls
    // presenter.loadProgramInfo.
    presenter = new ProgramDetailPresenter(Retrofit2Client.getInstance().getApiService());
    presenter.attachView(this);

    floatingMenu.setFloatingButtonListener(this);
    floating_menu = floatingMenu.getFb_menu();
    floating_top = floatingMenu.getFab_up();
    floating_top.show();

    loadProgramInfo();
  }

  @Override public void onBackPressed() {
    // A first back press only collapses an open floating menu; the next one leaves the screen.
    if (floatingMenu != null && floatingMenu.isMenuOpen()) {
      floatingMenu.collapse();
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // presenter stays null if onViewReady never ran, hence the check.
    if (presenter != null) {
      presenter.detachView();
    }
  }

  private void loadProgramInfo() {
    String program_id = getIntent().getStringExtra(PROGRAM_ID);

    // A missing or empty id shows a toast and closes the screen, with no request made.
    if (TextUtils.isEmpty(program_id)) {
      Toast.makeText(getApplicationContext(), "잘못된 경로로 진입 하셨습니다.", Toast.LENGTH_SHORT).show();
      finish();
      return;
    } else {
      p_info = "";
      presenter.loadProgramInfo(program_id);
      // A fresh adapter per load keeps a previous program's tabs from piling up; setProgramList
      // adds exactly two pages to it.
      viewpagerAdapters = new ViewpagerAdapters(getBaseFragmentManager());
    }
  }

  @Override public void setProgramList(ProgramInfo response) {
    setLoading(false);

    // raw_size 1 loads p_img; any other value loads the p_timg variant.
    requestManager.load(raw_size == 1 ? response.p_img : response.p_timg)
        .apply(RequestOptions.centerCropTransform())
        .into(iv_main);

    tv_toolbar_title.setText(response.p_title);
    // broadcast "N" clears the date, since no airing date is shown for that state.
    if (TextUtils.equals("N", response.broadcast)) {
      tv_date.setText("");
    } else {
      tv_date.setText(response.p_date);
    }
    tv_title.setText(response.p_title);
    tv_cate.setText(Utils.getBroadCastType(response.broadcast));
    tv_type.setText(response.category);
    tv_type.setBackgroundColor(Color.parseColor(Utils.getSectionColor(response.category)));
    tv_subtitle.setText(response.p_desc);
    p_info = response.p_info;

    // Page 0 is always the clip list, and page 1 is either the VOD list or a blank-titled
    // placeholder when p_has_vod is "N".
    viewpagerAdapters.addFragment(ProgramDetailFragment.newInstance(PROGRAM_TYPE.CLIP, response.p_id), "방송클립");

    if ("N".equals(response.p_has_vod)) {
      viewpagerAdapters.addFragment(new ProgramDetailNoneFragment(), "  ");
    } else {
      viewpagerAdapters.addFragment(ProgramDetailFragment.newInstance(PROGRAM_TYPE.VOD, response.p_id), "다시보기");
    }
    viewpager.setAdapter(viewpagerAdapters);

    tabs.setupWithViewPager(viewpager);

    if ("N".equals(response.p_has_vod)) {
      // Block taps on the second tab when there is no VOD
      ((LinearLayout)tabs.getChildAt(0)).getChildAt(1).setOnTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          return true;
        }
      });

      viewpager.setCanSwipe(false);
    } else {
      viewpager.setCanSwipe(true);
    }

    // INVISIBLE rather than GONE keeps the icon's space in the header layout.
    if (TextUtils.isEmpty(response.p_info)) {
      iv_info.setVisibility(View.INVISIBLE);
    } else {
      iv_info.setVisibility(View.VISIBLE);
    }
  }

  @Override public void setLoading(boolean isLoading) {
    // The error view is shown but emptied while loading, and hidden with the spinner afterwards;
    // the toolbar title is cleared each time.
    tv_toolbar_title.setText("");
    loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    error.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    error.setText("");
  }

  @Override public void setErrorView() {
    error.setVisibility(View.VISIBLE);
    error.setText("서버 연결에 실패하였습니다.");
    loading.setVisibility(View.GONE);
  }

  @Override public Context getContext() {
    return this;
  }

  @Override public void goTop() {
    // The cast fails when the current page is the placeholder fragment, and getItem fails before
    // the adapter has pages; these exceptions are swallowed so the app bar still expands.
    try {
      ((ProgramDetailFragment)viewpagerAdapters.getItem(viewpager.getCurrentItem())).recyclerView.scrollToPosition(0);
    } catch (Exception e) {
    }
    appbar.setExpanded(true);
  }

  @Override public void goOnair() {
    // The analytics page identity is set before the on-air screen starts.
    Analytics.getInstance().setPageIdentity("Onair");

    Intent intent = new Intent(getApplicationContext(), OnAirActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

  @Override public void goTvSchedule() {
    Analytics.getInstance().setPageIdentity("TvGuide");

    Intent intent = new Intent(getApplicationContext(), ScheduleActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

  @Override public void goOnairPlus() {
    // Only logged-in users open on-air plus; everyone else gets the login dialog from the base
    // class.
    if (LoginUser.getInstance().isLogin()) {
      Intent intent2 = new Intent(getApplicationContext(), OnAirPlusActivity.class);
      intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent2);
    } else {
      showLoginDialog();
    }
  }

  @OnClick(R.id.iv_info) public void progInfo() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view = getLayoutInflater().inflate(R.layout.dialog_p_info, null);
    builder.setView(view);

    final AlertDialog dialog = builder.create();
    // The dialog is shown before its views are looked up, so its content view is installed when
    // findViewById runs.
    dialog.show();

    TextView content = (TextView)dialog.findViewById(R.id.tv_content);

    dialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
      if (dialog != null) {
        dialog.dismiss();
      }
    });

    // API 24+ uses the mode-taking fromHtml overload; older releases use the single-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      content.setText(Html.fromHtml(p_info, Html.FROM_HTML_MODE_LEGACY));
    } else {
      content.setText(Html.fromHtml(p_info));
    }
    // ScrollingMovementMethod lets long info text scroll inside the fixed-size TextView.
    content.setMovementMethod(new ScrollingMovementMethod());
  }
}
