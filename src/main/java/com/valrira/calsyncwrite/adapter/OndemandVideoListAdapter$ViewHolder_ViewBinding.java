/*
 * Fills the view fields of an OndemandVideoListAdapter.ViewHolder from a row layout.
 * ButterKnife.bind, called in the holder's constructor, finds this class by the holder's binary
 * name plus _ViewBinding and calls this constructor with the holder and its row view.
 */
package com.valrira.calsyncwrite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.calsyncwrite.R;

import butterknife.internal.Utils;

/**
 * 按需视频列表项ViewHolder的视图绑定
 */
public class OndemandVideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OndemandVideoListAdapter.ViewHolder target;

  public OndemandVideoListAdapter$ViewHolder_ViewBinding(
      OndemandVideoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required and typed. ButterKnife throws IllegalStateException, naming the
    // quoted field, if the id is missing from source or the view is of another class.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivVideoPic = Utils.findRequiredViewAsType(source, R.id.iv_video_pic, "field 'ivVideoPic'", ImageView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvExpireTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_expire_time_end, "field 'tvExpireTimeEnd'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    target.tvExpireTimeFore = Utils.findRequiredViewAsType(source, R.id.tv_expire_time_fore, "field 'tvExpireTimeFore'", TextView.class);
  }

    @Override
    public void unbind() {
      // Drops only the reference to the holder; the holder's view fields keep their values.
      target=null;
    }
}
