/*
 * Hosts TermFragment, CashFragment and CouponFragment, in that order, as tabs in a ViewPager and
 * opens the tab given by the "position" extra. Callers build the launch intent with intent().
 * Because of CLEAR_TOP and SINGLE_TOP, a launch while this activity is on top arrives through
 * onNewIntent, which stores the new intent and selects the tab again.
 */
package com.selrimex.broadcast.ui.mypage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindInt;
import butterknife.BindView;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.base.ViewpagerAdapters;
import com.google.android.material.tabs.TabLayout;

public class MyPageActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tabs) TabLayout tabs;
  @BindView(R.id.viewpager) ViewPager viewpager;
  @BindInt(R.integer.section_raw) int raw_size;

  public static Intent intent(Context context, int position) {
    Intent intent = new Intent(context, MyPageActivity.class);
    int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
    intent.addFlags(flag);
    intent.putExtra("position", position);
    return intent;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent must come first, because setPages reads getIntent(); without it the previous
    // position would be used.
    setIntent(intent);
    setPages();
  }

  @Override
  protected int getResourceLayout() {
    return R.layout.activity_mypage;
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState) {
    // When the section_raw resource equals 2, the screen rotates with the sensor; otherwise the
    // orientation is left unchanged.
    if(raw_size == 2) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener(v->{
      onBackPressed();
    });
    ViewpagerAdapters adapters = new ViewpagerAdapters(getBaseFragmentManager());
    adapters.addFragment(TermFragment.newInstance(), "이용권");
    adapters.addFragment(CashFragment.newInstance(), "캐시");
    adapters.addFragment(CouponFragment.newInstance(), "쿠폰");
    // With three pages, a limit of 3 keeps every fragment alive while switching tabs, so none are
    // recreated.
    viewpager.setOffscreenPageLimit(3);
    viewpager.setAdapter(adapters);
    tabs.setupWithViewPager(viewpager);
    setPages();
  }

  private void setPages() {
    // A missing extra falls back to tab 0, and the jump to the tab is not animated.
    int position = getIntent().getIntExtra("position", 0);
    viewpager.setCurrentItem(position, false);
  }
}
