/*
 * Binds the seven single views of the package row, one thumbnail and six text views, into
 * MainAdapter.View8Holder, and unbind clears each field. View8Holder.bind later fills them with
 * the image, title, program, date range, watch period and status badge.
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

public class MainAdapter$View8Holder_ViewBinding implements Unbinder {
    private MainAdapter.View8Holder target;

    @UiThread
    public MainAdapter$View8Holder_ViewBinding(MainAdapter.View8Holder target, View source) {
        this.target = target;

        target.ivThumb1 = Utils.findRequiredViewAsType(source, R.id.iv_thumb1, "field 'ivThumb1'", ImageView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tv_program = Utils.findRequiredViewAsType(source, R.id.tv_program, "field 'tv_program'", TextView.class);
        // tv_purchase_time receives the start-to-end date text built in View8Holder.bind, and
        // tv_badge the status label whose background colour depends on the badge code.
        target.tv_purchase_time = Utils.findRequiredViewAsType(source, R.id.tv_purchase_time, "field 'tv_purchase_time'", TextView.class);
        target.tv_vod_type = Utils.findRequiredViewAsType(source, R.id.tv_vod_type, "field 'tv_vod_type'", TextView.class);
        target.tv_watch_time = Utils.findRequiredViewAsType(source, R.id.tv_watch_time, "field 'tv_watch_time'", TextView.class);
        target.tv_badge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tv_badge'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainAdapter.View8Holder target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThumb1 = null;
        target.tvTitle1 = null;
        target.tv_program = null;
        target.tv_purchase_time = null;
        target.tv_vod_type = null;
        target.tv_watch_time = null;
        target.tv_badge = null;
    }
}
