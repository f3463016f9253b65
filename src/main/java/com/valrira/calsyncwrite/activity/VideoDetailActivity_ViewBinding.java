/*
 * Binds the thirty-six view fields of the video detail activity and later clears them. The
 * constructor looks up each id under source and checks it against the field's class, so a missing
 * id or a changed view type in the layout stops the binding with an exception naming the field.
 * unbind nulls the same thirty-six fields and forgets the activity, so it can run only once. The
 * activity may use these fields only between the two calls.
 */
package com.valrira.calsyncwrite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.valrira.calsyncwrite.utils.MediaController;
import com.valrira.calsyncwrite.view.TabLayout.TabLayout;
import com.valrira.calsyncwrite.R;

/**
 * Binds each annotated field of VideoDetailActivity to its view in the given source view.
 */
public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind, which is how a second unbind is detected.
   */
  private VideoDetailActivity target;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    // Stored first so unbind can later reach the same activity's fields.
    this.target = target;

    // The source is the activity's decor view, so every id is looked up in activity_video_detail.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // The player view comes from the Polyv SDK class, so the layout must declare exactly that type
    // under videoview.
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", PolyvVideoView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    // Replay, exercise prompt, next-video panel with its waiting-time label, and share controls,
    // each checked against the class given.
    target.ivReplay = Utils.findRequiredViewAsType(source, R.id.iv_replay, "field 'ivReplay'", ImageView.class);
    target.llReplay = Utils.findRequiredViewAsType(source, R.id.ll_replay, "field 'llReplay'", LinearLayout.class);
    target.llDoExercise = Utils.findRequiredViewAsType(source, R.id.ll_do_exercise, "field 'llDoExercise'", LinearLayout.class);
    target.tvDoVideoExercise = Utils.findRequiredViewAsType(source, R.id.tv_do_video_exercise, "field 'tvDoVideoExercise'", TextView.class);
    target.rlNextVideo = Utils.findRequiredViewAsType(source, R.id.rl_next_video, "field 'rlNextVideo'", RelativeLayout.class);
    target.tvWaiteTime = Utils.findRequiredViewAsType(source, R.id.tv_waite_time, "field 'tvWaiteTime'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvVideoShare = Utils.findRequiredViewAsType(source, R.id.tv_video_share, "field 'tvVideoShare'", TextView.class);
    // Video container, value and type labels, and the layout_change group follow in layout order.
    target.llVideoContainer = Utils.findRequiredViewAsType(source, R.id.ll_video_container, "field 'llVideoContainer'", LinearLayout.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.layoutChange = Utils.findRequiredViewAsType(source, R.id.layout_change, "field 'layoutChange'", LinearLayout.class);
    // Purchase area: add-to-cart button, current and old price labels, the old price's line label
    // and their two containers.
    target.btnAddcart = Utils.findRequiredViewAsType(source, R.id.btn_addcart, "field 'btnAddcart'", Button.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
    target.llYpriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_yprice_container, "field 'llYpriceContainer'", LinearLayout.class);
    target.llPriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_price_container, "field 'llPriceContainer'", LinearLayout.class);
    // Progress, video and button groups; layoutVideo is checked as a RelativeLayout while the
    // other two are LinearLayouts.
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", LinearLayout.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", LinearLayout.class);
    // The view under ll_container is checked as a RelativeLayout; the class argument, not the id,
    // decides the check.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    // The app's own tab strip and the support ViewPager are bound as separate views.
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.ivToInvite = Utils.findRequiredViewAsType(source, R.id.iv_to_invite, "field 'ivToInvite'", ImageView.class);
    // MediaController here is the app's own view class from its utils package, not the platform
    // widget.
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mediaController'", MediaController.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.flDanmu = Utils.findRequiredViewAsType(source, R.id.fl_danmu, "field 'flDanmu'", FrameLayout.class);
    // Last of the thirty-six lookups, so reaching this point means every field was found with the
    // right class.
    target.flToBuyContainer = Utils.findRequiredViewAsType(source, R.id.fl_to_buy_container, "field 'flToBuyContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Clearing target before touching the fields makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases all thirty-six view references; after this point the activity must not use these
    // fields.
    target.rootView = null;
    target.videoview = null;
    target.tvVideoName = null;
    target.tvPlay = null;
    target.ivReplay = null;
    target.llReplay = null;
    target.llDoExercise = null;
    target.tvDoVideoExercise = null;
    target.rlNextVideo = null;
    target.tvWaiteTime = null;
    target.llShare = null;
    target.ivShare = null;
    target.tvVideoShare = null;
    target.llVideoContainer = null;
    target.tvValue = null;
    target.tvType = null;
    target.layoutChange = null;
    target.btnAddcart = null;
    target.tvNowPrice = null;
    target.tvOldPrice = null;
    target.tvOldPriceLine = null;
    target.llYpriceContainer = null;
    target.llPriceContainer = null;
    target.layoutProgress = null;
    target.layoutVideo = null;
    target.layoutBtn = null;
    target.llContainer = null;
    target.tlTab = null;
    target.vpContainer = null;
    target.imageLogo = null;
    target.ivToInvite = null;
    target.mediaController = null;
    target.progressBar = null;
    target.ivBack = null;
    target.flDanmu = null;
    target.flToBuyContainer = null;
  }
}
