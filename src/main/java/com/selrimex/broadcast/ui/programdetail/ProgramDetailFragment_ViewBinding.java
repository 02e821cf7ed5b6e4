/*
 * Fills the fragment's annotated fields: the constructor looks up the three views in the inflated
 * layout and reads the grid spacing and column count from resources, and unbind clears the view
 * references. The fragment keeps this object as the Unbinder that ButterKnife.bind returns.
 */
package com.selrimex.broadcast.ui.programdetail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ProgramDetailFragment_ViewBinding implements Unbinder {
  private ProgramDetailFragment target;

  public ProgramDetailFragment_ViewBinding(ProgramDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout, and the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.empty = Utils.findRequiredView(source, R.id.tv_empty, "field 'empty'");

    Context context = source.getContext();
    Resources res = context.getResources();
    target.program_detail_space = res.getDimensionPixelSize(R.dimen.program_detail_space);
    target.raw_size = res.getInteger(R.integer.section_raw);
  }

  @Override
  public void unbind() {
    ProgramDetailFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading = null;
    target.empty = null;
  }
}
