/*
 * Finds the four views of an ads row holder by id in the inflated row and stores them in the
 * holder's fields. unbind clears those fields again.
 */
package com.valrira.calsyncwrite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.calsyncwrite.R;
import butterknife.internal.Utils;

public class RvAdsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvAdsAdapter.ViewHolder target;

  /**
   * Each lookup throws, naming the field, if the id is missing or the view has another type. The
   * row layout must therefore hold all four views.
   */
  public RvAdsAdapter$ViewHolder_ViewBinding(RvAdsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    RvAdsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.iv = null;
    target.tvDate = null;
  }
}
