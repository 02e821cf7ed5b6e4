/*
 * Binds the views of one package row to the fields of PackageListAdapter.ItemView and releases
 * them again. ButterKnife.bind in the ItemView constructor finds this class by its name and runs
 * its constructor. The constructor looks up each view under the row view by id and casts it to the
 * field's type, and unbind later nulls the same fields. Both lists of fields must stay in step
 * with the @BindView fields declared in ItemView.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class PackageListAdapter$ItemView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private PackageListAdapter.ItemView target;

  /**
   * Each lookup is required: a missing id or a view of another class makes findRequiredViewAsType
   * throw, and the quoted field name is used only in that error message.
   */
  @UiThread
  public PackageListAdapter$ItemView_ViewBinding(PackageListAdapter.ItemView target, View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPTitle = Utils.findRequiredViewAsType(source, R.id.tv_p_title, "field 'tvPTitle'", TextView.class);
    target.layoutText1 = Utils.findRequiredViewAsType(source, R.id.layout_text1, "field 'layoutText1'", LinearLayout.class);
    target.tvSDate = Utils.findRequiredViewAsType(source, R.id.tv_s_date, "field 'tvSDate'", TextView.class);
    target.layoutText2 = Utils.findRequiredViewAsType(source, R.id.layout_text2, "field 'layoutText2'", LinearLayout.class);
    target.tvVodType = Utils.findRequiredViewAsType(source, R.id.tv_vod_type, "field 'tvVodType'", TextView.class);
    target.layoutText3 = Utils.findRequiredViewAsType(source, R.id.layout_text3, "field 'layoutText3'", LinearLayout.class);
    target.tvWDate = Utils.findRequiredViewAsType(source, R.id.tv_w_date, "field 'tvWDate'", TextView.class);
    target.layoutText4 = Utils.findRequiredViewAsType(source, R.id.layout_text4, "field 'layoutText4'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.layoutText5 = Utils.findRequiredViewAsType(source, R.id.layout_text5, "field 'layoutText5'", LinearLayout.class);
    target.btPackageBuy = Utils.findRequiredViewAsType(source, R.id.bt_package_buy, "field 'btPackageBuy'", FrameLayout.class);
  }

  /**
   * Clears every field the constructor set, so the holder no longer refers to its views; a second
   * call throws instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    PackageListAdapter.ItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvPTitle = null;
    target.layoutText1 = null;
    target.tvSDate = null;
    target.layoutText2 = null;
    target.tvVodType = null;
    target.layoutText3 = null;
    target.tvWDate = null;
    target.layoutText4 = null;
    target.tvPrice = null;
    target.layoutText5 = null;
    target.btPackageBuy = null;
  }
}
