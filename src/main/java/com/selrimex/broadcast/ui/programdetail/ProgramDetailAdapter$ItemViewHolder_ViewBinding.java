/*
 * Binds the eight row views of ProgramDetailAdapter.ItemViewHolder from an inflated row and clears
 * them again on unbind. Each lookup throws if the id is missing or the view has the wrong type,
 * naming the field in the message.
 */
package com.selrimex.broadcast.ui.programdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ProgramDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ProgramDetailAdapter.ItemViewHolder target;

  /**
   * source is the row view passed to ButterKnife.bind in the holder's constructor.
   */
  public ProgramDetailAdapter$ItemViewHolder_ViewBinding(ProgramDetailAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvProgram = Utils.findRequiredViewAsType(source, R.id.tv_program, "field 'tvProgram'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.bg_19age = Utils.findRequiredViewAsType(source, R.id.bg_19age, "field 'bg_19age'", ImageView.class);
    target.tv_19age = Utils.findRequiredViewAsType(source, R.id.tv_19age, "field 'tv_19age'", TextView.class);
  }

  @Override public void unbind() {
    ProgramDetailAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvType = null;
    target.tvProgram = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvDuration = null;
    target.bg_19age = null;
    target.tv_19age = null;
  }
}
