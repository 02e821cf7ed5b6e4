/*
 * Fills the six view arrays of a MainAdapter.View2Holder from the preview row layout, three views
 * per array, and unbind nulls them again. Array order follows argument order, so index i of every
 * array belongs to the same preview slot that View2Holder.bind fills from the i-th list entry.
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

public class MainAdapter$View2Holder_ViewBinding implements Unbinder {
    private MainAdapter.View2Holder target;

    @UiThread
    public MainAdapter$View2Holder_ViewBinding(MainAdapter.View2Holder target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong class stops binding with
        // an exception that names the field. Since none of the results can be null,
        // arrayFilteringNull keeps all three entries. Slot 0 comes from R.id.imageView, not from a
        // numbered thumb id.
        target.imageViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_thumb1, "field 'imageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_thumb2, "field 'imageViews'", ImageView.class));
        target.tvTitles = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitles'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitles'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitles'", TextView.class));
        target.tvSubTitles = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_sub_title1, "field 'tvSubTitles'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_subtitle2, "field 'tvSubTitles'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_subtitle3, "field 'tvSubTitles'", TextView.class));
        target.tvTypes = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_type_1, "field 'tvTypes'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_type_2, "field 'tvTypes'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_type_3, "field 'tvTypes'", TextView.class));
        target.tvCates = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_cate_1, "field 'tvCates'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_cate_2, "field 'tvCates'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_cate_3, "field 'tvCates'", TextView.class));
        // These stay plain View instances, not cast to a widget type, because they only receive
        // click listeners.
        target.clicks = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.fl_1, "field 'clicks'"), Utils.findRequiredView(source, R.id.fl_2, "field 'clicks'"), Utils.findRequiredView(source, R.id.fl_3, "field 'clicks'"));
    }

    @Override
    @CallSuper
    public void unbind() {
        MainAdapter.View2Holder target = this.target;
        // Clearing target before the fields means a second unbind call finds null and throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViews = null;
        target.tvTitles = null;
        target.tvSubTitles = null;
        target.tvTypes = null;
        target.tvCates = null;
        target.clicks = null;
    }
}
