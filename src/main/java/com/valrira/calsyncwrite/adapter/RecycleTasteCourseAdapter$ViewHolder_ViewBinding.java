/*
 * Fills the six view fields of a RecycleTasteCourseAdapter.ViewHolder from a taste-course item
 * view. ButterKnife.bind in the holder's constructor reaches this constructor through the holder's
 * binary class name.
 */
package com.valrira.calsyncwrite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.calsyncwrite.R;

import butterknife.internal.Utils;

public class RecycleTasteCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecycleTasteCourseAdapter.ViewHolder target;
  public RecycleTasteCourseAdapter$ViewHolder_ViewBinding(
      RecycleTasteCourseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'ivCoursePic'", ImageView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
    // fl_container is bound as a LinearLayout to match the holder's field type; any other view
    // class under that id throws IllegalStateException.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", LinearLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
  }

  @Override
  public void unbind() {
     // Only the reference to the holder is cleared.
     target=null;
  }
}
