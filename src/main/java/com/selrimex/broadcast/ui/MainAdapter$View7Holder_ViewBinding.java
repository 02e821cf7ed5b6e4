/*
 * Binds the popular row of MainAdapter.View7Holder as seven arrays of three views each, one array
 * per kind of field: thumbnail, type label, program label, title, subtitle, duration and clickable
 * container. unbind releases all seven arrays and throws on a repeat call.
 */
package com.selrimex.broadcast.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class MainAdapter$View7Holder_ViewBinding implements Unbinder {
    private MainAdapter.View7Holder target;

    @UiThread
    public MainAdapter$View7Holder_ViewBinding(MainAdapter.View7Holder target, View source) {
        this.target = target;

        // The first slot of each array uses an unsuffixed id (iv_thumb, tv_type, tv_program and so
        // on), and the next two use ids ending in 2 and 3. So index 0 of every array holds the
        // first popular entry's views, and View7Holder.bind writes entry i into index i of each
        // array.
        target.imageViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'imageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_thumb2, "field 'imageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_thumb3, "field 'imageViews'", ImageView.class));
        target.typeViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'typeViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'typeViews'", TextView.class));
        target.programViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_program, "field 'programViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_program2, "field 'programViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_program3, "field 'programViews'", TextView.class));
        target.titleViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'titleViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'titleViews'", TextView.class));
        target.subtitleViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subtitleViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_sub_title2, "field 'subtitleViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_sub_title3, "field 'subtitleViews'", TextView.class));
        target.durationViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'durationViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_duration2, "field 'durationViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_duration3, "field 'durationViews'", TextView.class));
        // The containers li1 to li3 stay plain Views, since View7Holder.bind only attaches click
        // listeners to them.
        target.views = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.li1, "field 'views'"), Utils.findRequiredView(source, R.id.li2, "field 'views'"), Utils.findRequiredView(source, R.id.li3, "field 'views'"));
    }

    @Override
    @CallSuper
    public void unbind() {
        MainAdapter.View7Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a later unbind fail at once rather than clear the fields a
        // second time.
        this.target = null;

        target.imageViews = null;
        target.typeViews = null;
        target.programViews = null;
        target.titleViews = null;
        target.subtitleViews = null;
        target.durationViews = null;
        target.views = null;
    }
}
