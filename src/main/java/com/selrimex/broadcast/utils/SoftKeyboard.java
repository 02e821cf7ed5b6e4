package com.selrimex.broadcast.utils;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches a screen's root layout for the soft keyboard: when the visible part of the window shrinks
 * by more than a quarter of the root's height the keyboard counts as shown, when it grows back as
 * hidden. closeSoftKeyboard hides it.
 */
public class SoftKeyboard {

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }

    private final ViewGroup layout;
    private final InputMethodManager im;
    private SoftKeyboardChanged callback;
    private boolean isKeyboardShow;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            layout.getWindowVisibleDisplayFrame(visible);
            int rootHeight = layout.getRootView().getHeight();
            boolean show = rootHeight > 0 && rootHeight - visible.height() > rootHeight / 4;
            if (show != isKeyboardShow) {
                isKeyboardShow = show;
                if (callback != null) {
                    if (show) {
                        callback.onSoftKeyboardShow();
                    } else {
                        callback.onSoftKeyboardHide();
                    }
                }
            }
        }
    };

    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        this.layout = layout;
        this.im = im;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        this.callback = callback;
    }

    public void closeSoftKeyboard() {
        im.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }

    public void unRegisterSoftKeyboardCallback() {
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        callback = null;
    }
}
