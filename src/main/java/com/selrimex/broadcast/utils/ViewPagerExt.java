/*
 * A ViewPager whose swiping can be switched off. While canSwipe is false, both touch hooks return
 * false without calling the superclass, so the pager neither intercepts child touches nor handles
 * drags. While it is true, the pager behaves normally.
 */
package com.selrimex.broadcast.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerExt extends ViewPager {

    private boolean canSwipe = true;

    public ViewPagerExt(Context context) {
        super(context);
    }

    public ViewPagerExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canSwipe && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canSwipe && super.onTouchEvent(event);
    }
}
