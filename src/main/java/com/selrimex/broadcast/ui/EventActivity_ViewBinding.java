/*
 * Binds EventActivity's views by id: it fills the WebView field and routes taps on the back and
 * home buttons to goBack and goHome. unbind reverses this and may be called only once.
 */
package com.selrimex.broadcast.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class EventActivity_ViewBinding implements Unbinder {
    private EventActivity target;

    private View ibBackView;
    private View ibHomeView;

    @UiThread
    public EventActivity_ViewBinding(EventActivity target) {
        // Uses the window's decor view as the root, so the activity's content must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventActivity_ViewBinding(final EventActivity target, View source) {
        this.target = target;

        // The required lookups throw if a view is missing or of the wrong type, and the message
        // names the field or method.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        View ibBackRef;
        ibBackView = ibBackRef = Utils.findRequiredView(source, R.id.ib_back, "method 'goBack'");
        // Debouncing listeners drop rapid repeat taps.
        ibBackRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });

        View ibHomeRef;
        ibHomeView = ibHomeRef = Utils.findRequiredView(source, R.id.ib_home, "method 'goHome'");
        ibHomeRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goHome();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EventActivity target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        ibBackView.setOnClickListener(null);
        ibBackView = null;
        ibHomeView.setOnClickListener(null);
        ibHomeView = null;
    }
}
