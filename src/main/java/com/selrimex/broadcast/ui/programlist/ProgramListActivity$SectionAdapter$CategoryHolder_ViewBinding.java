/*
 * Generated view binding that looks up the tag text view in a category row's view when the holder
 * is created and assigns it to the holder's field, then clears that field again on unbind.
 */
package com.selrimex.broadcast.ui.programlist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class ProgramListActivity$SectionAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private ProgramListActivity.SectionAdapter.CategoryHolder target;

  public ProgramListActivity$SectionAdapter$CategoryHolder_ViewBinding(ProgramListActivity.SectionAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgramListActivity.SectionAdapter.CategoryHolder target = this.target;
    // A second unbind call fails here, because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tag = null;
  }
}
