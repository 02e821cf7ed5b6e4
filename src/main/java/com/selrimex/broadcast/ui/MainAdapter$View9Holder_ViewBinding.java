/*
 * Binds the single event thumbnail into View9Holder, and unbind clears it, throwing if called
 * again. The holder's click listener sits on the whole item view, so only the image needs a field.
 */
package com.selrimex.broadcast.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class MainAdapter$View9Holder_ViewBinding implements Unbinder {
    private MainAdapter.View9Holder target;

    @UiThread
    public MainAdapter$View9Holder_ViewBinding(MainAdapter.View9Holder target, View source) {
        this.target = target;

        target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainAdapter.View9Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_thumb = null;
    }
}
