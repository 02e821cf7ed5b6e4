/*
 * Looks up the seven views of a chat message row by id and stores them on a
 * ContentsAdapter.TextVH, so its bind can fill them. The row holds two alternative groups: one for
 * other users' messages, with name, date and content, and one for the user's own message, with its
 * content and a delete button. Any missing id or wrong view class throws here, when the holder is
 * built. Unbind nulls every view and forgets the holder, and a second unbind throws.
 */
package com.selrimex.broadcast.ui.onair;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ContentsAdapter$TextVH_ViewBinding implements Unbinder {
  private ContentsAdapter.TextVH target;

  public ContentsAdapter$TextVH_ViewBinding(ContentsAdapter.TextVH target, View source) {
    this.target = target;

    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // other_view and my_view must be LinearLayouts; TextVH.bind shows exactly one of them per
    // message.
    target.otherView = Utils.findRequiredViewAsType(source, R.id.other_view, "field 'otherView'", LinearLayout.class);
    target.tvMyContent = Utils.findRequiredViewAsType(source, R.id.tv_my_content, "field 'tvMyContent'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.myView = Utils.findRequiredViewAsType(source, R.id.my_view, "field 'myView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContentsAdapter.TextVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvId = null;
    target.tvDate = null;
    target.tvContent = null;
    target.otherView = null;
    target.tvMyContent = null;
    target.tvDel = null;
    target.myView = null;
  }
}
