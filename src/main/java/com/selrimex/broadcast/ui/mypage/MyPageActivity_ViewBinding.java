/*
 * Fills MyPageActivity's toolbar, tab and pager fields and reads the section_raw integer resource,
 * throwing early if a view is missing or has the wrong type. The one-argument constructor searches
 * from the window's decor view. unbind nulls the view fields once and throws if it is called
 * again.
 */
package com.selrimex.broadcast.ui.mypage;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;
import com.google.android.material.tabs.TabLayout;

public class MyPageActivity_ViewBinding implements Unbinder {
  private MyPageActivity target;

  public MyPageActivity_ViewBinding(MyPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPageActivity_ViewBinding(MyPageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // raw_size comes from resources, not from the view tree. unbind leaves it set, because it is a
    // primitive and holds no view.
    target.raw_size = source.getContext().getResources().getInteger(R.integer.section_raw);
  }

  @Override
  public void unbind() {
    MyPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabs = null;
    target.viewpager = null;
  }
}
