/*
 * Connects the package summary row's views to its holder. Each field is resolved from the row by
 * id, so a missing view or a wrong type fails when the holder is built rather than later in bind.
 * unbind reverses the lookups and leaves the holder with null fields.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class PackageDetailAdapter$PackageHolder_ViewBinding implements Unbinder {
  private PackageDetailAdapter.PackageHolder target;

  public PackageDetailAdapter$PackageHolder_ViewBinding(PackageDetailAdapter.PackageHolder target, View source) {
    this.target = target;

    target.tvIsbill = Utils.findRequiredViewAsType(source, R.id.tv_isbill, "field 'tvIsbill'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPTitle = Utils.findRequiredViewAsType(source, R.id.tv_p_title, "field 'tvPTitle'", TextView.class);
    target.tvSDate = Utils.findRequiredViewAsType(source, R.id.tv_s_date, "field 'tvSDate'", TextView.class);
    target.tvVodType = Utils.findRequiredViewAsType(source, R.id.tv_vod_type, "field 'tvVodType'", TextView.class);
    target.tvWDate = Utils.findRequiredViewAsType(source, R.id.tv_w_date, "field 'tvWDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // li_info only needs to be a View because the holder changes its visibility, not its content.
    target.li_info = Utils.findRequiredView(source, R.id.li_info, "field 'li_info'");
    // The buy button is typed as FrameLayout, so the layout must use that class or a subclass at
    // this id.
    target.btPackageBuy = Utils.findRequiredViewAsType(source, R.id.bt_package_buy, "field 'btPackageBuy'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PackageDetailAdapter.PackageHolder target = this.target;
    // A repeat unbind is rejected because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIsbill = null;
    target.tvTitle = null;
    target.tvPTitle = null;
    target.tvSDate = null;
    target.tvVodType = null;
    target.tvWDate = null;
    target.tvPrice = null;
    target.li_info = null;
    target.btPackageBuy = null;
  }
}
