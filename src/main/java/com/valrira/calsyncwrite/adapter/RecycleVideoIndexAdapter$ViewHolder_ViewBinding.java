/*
 * Fills the container and label fields of a RecycleVideoIndexAdapter.ViewHolder from an index item
 * view when ButterKnife.bind runs in the holder's constructor.
 */
package com.valrira.calsyncwrite.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.calsyncwrite.R;

import butterknife.internal.Utils;

public class RecycleVideoIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecycleVideoIndexAdapter.ViewHolder target;

  public RecycleVideoIndexAdapter$ViewHolder_ViewBinding(RecycleVideoIndexAdapter.ViewHolder target,
                                            View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // A missing id, or a view of another class, throws IllegalStateException naming the quoted
    // field.
    target.tvVideoIndex = Utils.findRequiredViewAsType(source, R.id.tv_video_index, "field 'tvVideoIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    target=null;
  }
}
