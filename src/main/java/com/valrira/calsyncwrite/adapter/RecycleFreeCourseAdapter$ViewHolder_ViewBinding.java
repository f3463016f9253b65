/*
 * Fills the four view fields of a RecycleFreeCourseAdapter.ViewHolder from a free-course item
 * view. ButterKnife.bind in the holder's constructor reaches this constructor through the holder's
 * binary class name.
 */
package com.valrira.calsyncwrite.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.calsyncwrite.R;

import butterknife.internal.Utils;

/**
 * 免费课程ViewHolder的视图绑定
 */
public class RecycleFreeCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecycleFreeCourseAdapter.ViewHolder target;

  public RecycleFreeCourseAdapter$ViewHolder_ViewBinding(RecycleFreeCourseAdapter.ViewHolder target,
                                                         View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivPlayer = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'ivPlayer'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The container is looked up like the other views and must be a ConstraintLayout, or the
    // lookup throws IllegalStateException.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
  }

    @Override
    public void unbind() {
      target=null;
    }
}
