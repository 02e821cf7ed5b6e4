/*
 * Fills a MainAdapter.View4Holder with three arrays of four views each for the best-content row:
 * thumbnails, titles and subtitles. unbind nulls all three arrays and refuses a second call.
 */
package com.selrimex.broadcast.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrimex.broadcast.R;

public class MainAdapter$View4Holder_ViewBinding implements Unbinder {
  private MainAdapter.View4Holder target;

  @UiThread
  public MainAdapter$View4Holder_ViewBinding(MainAdapter.View4Holder target, View source) {
    this.target = target;

    // Each array gets four required lookups. Slot i of ivThumbs, textViews and subTextViews comes
    // from the ids ending in i+1, which is how View4Holder.bind pairs the i-th content item with
    // its image and texts. For example, the second best item goes to iv_thumb2, tv_title2 and
    // tv_subtitle2.
    target.ivThumbs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_thumb1, "field 'ivThumbs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_thumb2, "field 'ivThumbs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_thumb3, "field 'ivThumbs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_thumb4, "field 'ivThumbs'", ImageView.class));
    target.textViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'textViews'", TextView.class));
    target.subTextViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_subtitle1, "field 'subTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_subtitle2, "field 'subTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_subtitle3, "field 'subTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_subtitle4, "field 'subTextViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.View4Holder target = this.target;
    // Throwing on an already cleared target keeps unbind from running twice on the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbs = null;
    target.textViews = null;
    target.subTextViews = null;
  }
}
