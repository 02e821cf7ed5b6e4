/*
 * Builds a speed-dial floating menu: a main button toggles three action buttons, each with an
 * image beside it, plus a dim overlay, and a separate up button. isMenuOpen is the shared state
 * that open and collapse check and flip, so each does nothing when the menu is already in its
 * target state. Picking an action collapses the menu and calls the matching FloatingButtonListener
 * method 200 ms later. The up button calls goTop at once and leaves the menu as it is.
 * openListener and collapseListener set each animated view's enabled and visibility flags at the
 * edges of its animation.
 */
package com.selrimex.broadcast.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.selrimex.broadcast.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import timber.log.Timber;

public class FloatingLayout extends RelativeLayout {
    FloatingActionButton fab_onair_plus, fab_tvGuide, fab_Onair, fab_up;
    View dimView;
    FloatingActionButton fb_menu;
    ImageView iv_onair_plus, iv_tvGuide, iv_Onair;
    RelativeLayout rl_front;
    /**
     * Flips as soon as the animations start, not when they finish, so a tap during an animation
     * reverses direction.
     */
    boolean isMenuOpen;
    /**
     * May be null; every click checks it before calling.
     */
    FloatingButtonListener floatingButtonListener;

    public FloatingActionButton getFab_up() {
        return fab_up;
    }

    public FloatingActionButton getFb_menu() {
        return fb_menu;
    }

    public FloatingLayout(Context context) {
        super(context);
        setView();
    }


    public FloatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    public FloatingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setView();
    }

    private void setView() {
        // Inflated without attaching so the menu's root gets layout params for this layout;
        // addView at the end of this method attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_floating_menu, this, false);

        fb_menu = view.findViewById(R.id.fb_menu);
        fab_up = view.findViewById(R.id.fab);
        fab_onair_plus = view.findViewById(R.id.fab_onair_plus);
        fab_tvGuide = view.findViewById(R.id.fab_tvGuide);
        fab_Onair = view.findViewById(R.id.fab_Onair);

        iv_onair_plus = view.findViewById(R.id.iv_onair_plus);
        iv_tvGuide = view.findViewById(R.id.iv_tvGuide);
        iv_Onair = view.findViewById(R.id.iv_Onair);

        dimView = view.findViewById(R.id.dimView);

        // Tapping the dim overlay closes the menu.
        dimView.setOnClickListener(v -> {
            collapse();
        });

        fab_Onair.setOnClickListener(v -> {
            Timber.e("onair");
            collapse();
            if (floatingButtonListener != null) {
                // The Handler is bound to the clicking thread's looper; the 200 ms delay lets the
                // 300 ms collapse run partway before the listener navigates.
                new Handler().postDelayed(() -> floatingButtonListener.goOnair(), 200);
            }
        });
        fab_tvGuide.setOnClickListener((View v) -> {
            Timber.e("tv");
            collapse();
            if (floatingButtonListener != null) {
                new Handler().postDelayed(() -> floatingButtonListener.goTvSchedule(), 200);
            }
        });
        fab_onair_plus.setOnClickListener((View v) -> {
            Timber.e("jebo");
            collapse();
            if (floatingButtonListener != null) {
                new Handler().postDelayed(() -> floatingButtonListener.goOnairPlus(), 200);
            }
        });

        // Unlike the three actions, this neither collapses the menu nor delays the callback.
        fab_up.setOnClickListener((View v) -> {
            Timber.e("up");
            if (floatingButtonListener != null) {
                floatingButtonListener.goTop();
            }
        });

        fb_menu.setOnClickListener(v -> {

            // Stopping animations still in flight makes the new toggle start from each view's
            // current alpha, scale and rotation.
            ViewCompat.animate(fb_menu).cancel();
            ViewCompat.animate(dimView).cancel();

            ViewCompat.animate(fab_onair_plus).cancel();
            ViewCompat.animate(iv_onair_plus).cancel();

            ViewCompat.animate(fab_tvGuide).cancel();
            ViewCompat.animate(iv_tvGuide).cancel();

            ViewCompat.animate(fab_Onair).cancel();
            ViewCompat.animate(iv_Onair).cancel();

            if (isMenuOpen) {
                collapse();
            } else {
                open();
            }
        });
        addView(view);
    }

    public boolean isMenuOpen() {
        return isMenuOpen;
    }

    public void setFloatingButtonListener(FloatingButtonListener floatingButtonListener) {
        this.floatingButtonListener = floatingButtonListener;
    }

    public void collapse() {
        if (isMenuOpen) {
            // The main button spins back to 0 degrees with a strong overshoot (tension 10); it has
            // no listener, so it stays enabled and visible.
            ViewCompat.animate(fb_menu).rotation(0).withLayer().setDuration(300).setInterpolator(new OvershootInterpolator(10)).start();
            // The overlay fades out in 150 ms, half the 300 ms of the buttons, so it clears first.
            ViewCompat.animate(dimView).alpha(0).setDuration(150).setListener(collapseListener).setInterpolator(new AccelerateInterpolator()).start();

            // collapseListener disables each button as it starts shrinking and hides it at the
            // end, so a closed menu cannot take taps.
            ViewCompat.animate(fab_onair_plus).alpha(0).scaleX(0).scaleY(0).setDuration(300).setListener(collapseListener).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            ViewCompat.animate(iv_onair_plus).alpha(0).scaleX(0).scaleY(0).setDuration(300).setListener(collapseListener).setInterpolator(new AccelerateDecelerateInterpolator()).start();

            ViewCompat.animate(fab_tvGuide).alpha(0).scaleX(0).scaleY(0).setDuration(300).setListener(collapseListener).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            ViewCompat.animate(iv_tvGuide).alpha(0).scaleX(0).scaleY(0).setDuration(300).setListener(collapseListener).setInterpolator(new AccelerateDecelerateInterpolator()).start();

            ViewCompat.animate(fab_Onair).alpha(0).scaleX(0).scaleY(0).setDuration(300).setListener(collapseListener).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            ViewCompat.animate(iv_Onair).alpha(0).scaleX(0).scaleY(0).setDuration(300).setListener(collapseListener).setInterpolator(new AccelerateDecelerateInterpolator()).start();

            isMenuOpen = false;
        }
    }

    public void open() {
        if (!isMenuOpen) {
            // A 45 degree turn marks the open state; collapse turns it back to 0.
            ViewCompat.animate(fb_menu).rotation(45f).withLayer().setDuration(300).setInterpolator(new OvershootInterpolator(10)).start();
            ViewCompat.animate(dimView).alpha(1).setDuration(150).setListener(openListener).setInterpolator(new AccelerateInterpolator()).start();

            // openListener makes each view visible and enabled at the start, so the fade from
            // alpha 0 to 1 can be seen.
            ViewCompat.animate(fab_onair_plus).alpha(1).scaleX(1).scaleY(1).setDuration(300).setListener(openListener).setInterpolator(new AccelerateInterpolator()).start();
            ViewCompat.animate(iv_onair_plus).alpha(1).scaleX(1).scaleY(1).setDuration(300).setListener(openListener).setInterpolator(new AccelerateInterpolator()).start();

            ViewCompat.animate(fab_tvGuide).alpha(1).scaleX(1).scaleY(1).setDuration(300).setListener(openListener).setInterpolator(new AccelerateInterpolator()).start();
            ViewCompat.animate(iv_tvGuide).alpha(1).scaleX(1).scaleY(1).setDuration(300).setListener(openListener).setInterpolator(new AccelerateInterpolator()).start();

            ViewCompat.animate(fab_Onair).alpha(1).scaleX(1).scaleY(1).setDuration(300).setListener(openListener).setInterpolator(new AccelerateInterpolator()).start();
            ViewCompat.animate(iv_Onair).alpha(1).scaleX(1).scaleY(1).setDuration(300).setListener(openListener).setInterpolator(new AccelerateInterpolator()).start();

            isMenuOpen = true;
        }
    }

    /**
     * Shared by every view animated in open; the view argument tells which one it is.
     */
    ViewPropertyAnimatorListener openListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {
            view.setEnabled(true);
            view.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(View view) {

        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };

    /**
     * Disabling at the start blocks taps during the fade, and hiding only at the end keeps the
     * fade visible.
     */
    ViewPropertyAnimatorListener collapseListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {
            view.setEnabled(false);
        }

        @Override
        public void onAnimationEnd(View view) {
            view.setVisibility(INVISIBLE);
        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };

    /**
     * Navigation callbacks: the first three arrive 200 ms after their tap on the UI thread's
     * looper, and goTop arrives at once.
     */
    public interface FloatingButtonListener {
        void goOnair();

        void goTvSchedule();

        void goOnairPlus();

        void goTop();
    }
}
