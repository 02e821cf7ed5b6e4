/*
 * Connects a CashFragment to its inflated layout. The constructor finds the six views it uses by
 * id, checks each one's type and stores it in the fragment's field, and unbind sets those fields
 * back to null. CashFragment keeps the returned Unbinder and calls unbind from onDestroyView,
 * after which those view fields must not be used.
 */
package com.selrimex.broadcast.ui.mypage;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class CashFragment_ViewBinding implements Unbinder {

    private CashFragment target;

    public CashFragment_ViewBinding(CashFragment target, View source) {
        this.target = target;
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tvMycash = Utils.findRequiredViewAsType(source, R.id.tv_mycash, "field 'tvMycash'", TextView.class);
        target.tvCashCharge = Utils.findRequiredViewAsType(source, R.id.tv_cash_charge, "field 'tvCashCharge'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CashFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvError = null;
        target.tv1 = null;
        target.tvMycash = null;
        target.tvCashCharge = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
