/*
 * Wires the views of the content header row onto its holder. The constructor resolves each field
 * from the row by id and fails if a view is missing or of the wrong type. unbind clears target and
 * drops every reference, so a repeat call throws.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class PackageDetailAdapter$ContentHolder_ViewBinding implements Unbinder {
  private PackageDetailAdapter.ContentHolder target;

  public PackageDetailAdapter$ContentHolder_ViewBinding(PackageDetailAdapter.ContentHolder target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvPTitle = Utils.findRequiredViewAsType(source, R.id.tv_p_title, "field 'tvPTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // space is fetched as a plain View with no type check, unlike the other fields.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.rvInner = Utils.findRequiredViewAsType(source, R.id.rv_inner, "field 'rvInner'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PackageDetailAdapter.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the guard above rejects any later call.
    this.target = null;

    target.ivLogo = null;
    target.tvPTitle = null;
    target.tvDate = null;
    target.space = null;
    target.tvSubTitle = null;
    target.rvInner = null;
  }
}
