/*
 * Binds the single image view of a PackageImgListAdapter.ViewHolder and clears it again on unbind.
 */
package com.valrira.calsyncwrite.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.valrira.calsyncwrite.R;

import butterknife.internal.Utils;

public class PackageImgListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PackageImgListAdapter.ViewHolder target;

  public PackageImgListAdapter$ViewHolder_ViewBinding(PackageImgListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivDisplay = Utils.findRequiredViewAsType(source, R.id.iv_display, "field 'ivDisplay'", ImageView.class);
  }

  @Override
  public void unbind() {
    PackageImgListAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first unbind, a second call fails with IllegalStateException
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDisplay = null;
  }
}
