/*
 * Fills and clears the five view fields of the video list holder. The constructor looks up each id
 * under source and checks its class, failing outright if any is missing or differs. unbind nulls
 * the same five fields and refuses to run a second time.
 */
package com.valrira.calsyncwrite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.calsyncwrite.R;

/**
 * Binds the fields of the video list page holder to the views of video_detail_video_list_layout.
 */
public class VideoDetailActivity$VideoListHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder, set to null by unbind to mark the binding as cleared.
   */
  private VideoDetailActivity.VideoListHolder target;

  @UiThread
  public VideoDetailActivity$VideoListHolder_ViewBinding(VideoDetailActivity.VideoListHolder target, View source) {
    this.target = target;

    // Episode and update status labels, each looked up by id under source and checked as TextView.
    target.tvEp = Utils.findRequiredViewAsType(source, R.id.tv_ep, "field 'tvEp'", TextView.class);
    target.tvUpdateStatus = Utils.findRequiredViewAsType(source, R.id.tv_update_status, "field 'tvUpdateStatus'", TextView.class);
    // lvVideo is checked as a plain ListView, unlike the MyListView used in the intro holder.
    target.lvVideo = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lvVideo'", ListView.class);
    // Download-all and share icons complete the five fields; a failed lookup throws before any
    // later line runs.
    target.ivDownloadAll = Utils.findRequiredViewAsType(source, R.id.iv_download_all, "field 'ivDownloadAll'", ImageView.class);
    target.ivVideoShare = Utils.findRequiredViewAsType(source, R.id.iv_video_share, "field 'ivVideoShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity.VideoListHolder target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every reference bound above is released here; the holder must not use these fields
    // afterwards.
    target.tvEp = null;
    target.tvUpdateStatus = null;
    target.lvVideo = null;
    target.ivDownloadAll = null;
    target.ivVideoShare = null;
  }
}
