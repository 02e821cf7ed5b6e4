/*
 * Wires a TermAdapter.ItemHolder to its row layout by finding seven views inside the given source
 * view and storing them in the holder's fields; unbind later clears those fields again.
 */
package com.selrimex.broadcast.ui.mypage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class TermAdapter$ItemHolder_ViewBinding implements Unbinder {
  private TermAdapter.ItemHolder target;

  public TermAdapter$ItemHolder_ViewBinding(TermAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each findRequired lookup fails if its id is absent from source, so the row layout must
    // contain all seven ids; the quoted text names the field in that failure message.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvEDate = Utils.findRequiredViewAsType(source, R.id.tv_e_date, "field 'tvEDate'", TextView.class);
    target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
    target.tvBDate = Utils.findRequiredViewAsType(source, R.id.tv_b_date, "field 'tvBDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  public void unbind() {
    TermAdapter.ItemHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call reaches this throw
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tvType = null;
    target.tvEDate = null;
    target.viewSpace = null;
    target.tvBDate = null;
    target.tvPrice = null;
    target.space = null;
  }
}
