/*
 * Wires the six views of one card in the horizontal strip into InnerItemHolder and clears them on
 * unbind. It runs from ButterKnife.bind in the holder's constructor, once per inflated card, so a
 * recycled holder keeps these references across binds. All six lookups are required, and
 * InnerItemHolder.bind touches each of them on every call, so a layout lacking any id fails when
 * the holder is created rather than during binding.
 */
package com.selrimex.broadcast.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ContentDetailAdapter$HoriHolder$ContentDetailInnerAdapter$InnerItemHolder_ViewBinding implements Unbinder {
  private ContentDetailAdapter.HoriHolder.ContentDetailInnerAdapter.InnerItemHolder target;

  @UiThread
  public ContentDetailAdapter$HoriHolder$ContentDetailInnerAdapter$InnerItemHolder_ViewBinding(
      ContentDetailAdapter.HoriHolder.ContentDetailInnerAdapter.InnerItemHolder target,
      View source) {
    this.target = target;

    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    target.tv_p_title = Utils.findRequiredViewAsType(source, R.id.tv_p_title, "field 'tv_p_title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_hori_play = Utils.findRequiredViewAsType(source, R.id.iv_hori_play, "field 'iv_hori_play'", ImageView.class);
    target.bg_19age = Utils.findRequiredViewAsType(source, R.id.bg_19age, "field 'bg_19age'", ImageView.class);
    target.tv_19age = Utils.findRequiredViewAsType(source, R.id.tv_19age, "field 'tv_19age'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentDetailAdapter.HoriHolder.ContentDetailInnerAdapter.InnerItemHolder target = this.target;
    // Throws if unbind already ran; target is cleared before the fields so this check catches a
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_thumb = null;
    target.tv_p_title = null;
    target.tv_title = null;
    target.iv_hori_play = null;
    target.bg_19age = null;
    target.tv_19age = null;
  }
}
