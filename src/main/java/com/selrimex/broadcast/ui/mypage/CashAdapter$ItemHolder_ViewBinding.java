/*
 * Connects a CashAdapter.ItemHolder to its row layout. The constructor looks up the date,
 * description and amount TextViews by id and assigns them to the holder's fields, and unbind sets
 * them back to null.
 */
package com.selrimex.broadcast.ui.mypage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class CashAdapter$ItemHolder_ViewBinding implements Unbinder {

    private CashAdapter.ItemHolder target;

    public CashAdapter$ItemHolder_ViewBinding(CashAdapter.ItemHolder target, View source) {
        this.target = target;
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    }

    @Override
    public void unbind() {
        CashAdapter.ItemHolder target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvDate = null;
        target.tvDesc = null;
        target.tvCash = null;
    }
}
