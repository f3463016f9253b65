/*
 * Fills the nine view fields of a discussion row holder by id lookups in the row view: avatar,
 * picture, name, time, description, like and comment icons and counts. unbind empties them so the
 * holder no longer refers to those views.
 */
package com.valrira.calsyncwrite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.calsyncwrite.R;
import butterknife.internal.Utils;

public class RvDiscussWithPicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvDiscussWithPicAdapter.ViewHolder target;

  /**
   * Every lookup is required. A missing id or a view of the wrong type throws at once, naming the
   * field in the message.
   */
  public RvDiscussWithPicAdapter$ViewHolder_ViewBinding(RvDiscussWithPicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.ivLikes = Utils.findRequiredViewAsType(source, R.id.iv_likes, "field 'ivLikes'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    RvDiscussWithPicAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvLikes = null;
    target.ivLikes = null;
    target.tvComment = null;
    target.ivComment = null;
    target.tvDesc = null;
    target.ivPic = null;
  }
}
