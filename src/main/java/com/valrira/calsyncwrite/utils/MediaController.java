/*
 * Inflates the controller layout and wires each button either to a listener set by the hosting
 * screen or directly to the PolyvVideoView given through setVideoView. Play/pause and bitrate
 * choices act on the video view and then call updateState, which refreshes the play label, the
 * time text and the bitrate name. isFullscreen is set only by setFullscreenTitle and
 * setPortraitTitle. It decides the fullscreen button's label, which listener method a click calls
 * and which screencast search icon shows. Until setVideoView is called, the play and bitrate
 * actions only return.
 */
package com.valrira.calsyncwrite.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.video.IPolyvMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.valrira.calsyncwrite.R;

/**
 * The player's control bar, laid over the video view it is set on. Top: back, title, the
 * fullscreen screencast search, like and share. Bottom: play/pause, time, bitrate, the portrait
 * screencast search and fullscreen. Both bars are hidden until toggleControls shows them.
 */
public class MediaController extends FrameLayout implements IPolyvMediaController {

    /**
     * Null until setVideoView is called. Every method that uses it checks for null first.
     */
    private PolyvVideoView videoView;
    private View pbLoading;
    private View llTop;
    private View llBottom;
    private LinearLayout llBitrate;
    private TextView tvTitle;
    private TextView tvLike;
    private TextView tvPlay;
    private TextView tvTime;
    private TextView tvBitrate;
    private TextView tvFullscreen;
    private ImageView ivScreencastSearch;
    private ImageView ivScreencastSearchLand;
    /**
     * Starts false, so the adjustLayout call in the constructor sets up the portrait layout.
     */
    private boolean isFullscreen;
    private boolean canShowDanmu;

    private OnBackClickListener onBackClickListener;
    private OnBoardChangeListener onBoardChangeListener;
    private OnShareListener onShareListener;
    private OnLikeClickListener onLikeClickListener;
    private OnBitRateChangeListener onBitRateChangeListener;

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_media_controller_layout, this);
        pbLoading = findViewById(R.id.pb_mc_loading);
        llTop = findViewById(R.id.ll_mc_top);
        llBottom = findViewById(R.id.ll_mc_bottom);
        llBitrate = (LinearLayout) findViewById(R.id.ll_mc_bitrate);
        tvTitle = (TextView) findViewById(R.id.tv_mc_title);
        tvLike = (TextView) findViewById(R.id.tv_mc_like);
        tvPlay = (TextView) findViewById(R.id.tv_mc_play);
        tvTime = (TextView) findViewById(R.id.tv_mc_time);
        tvBitrate = (TextView) findViewById(R.id.tv_mc_bitrate);
        tvFullscreen = (TextView) findViewById(R.id.tv_mc_fullscreen);
        ivScreencastSearch = (ImageView) findViewById(R.id.iv_screencast_search);
        ivScreencastSearchLand = (ImageView) findViewById(R.id.iv_screencast_search_land);

        // 清晰度选项，第i项为码率i+1
        String[] names = BitRateEnum.getBitRateNameArray(Integer.MAX_VALUE);
        for (int i = 0; i < names.length; i++) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.video_bitrate_item_layout, llBitrate, false);
            item.setText(names[i]);
            // The anonymous listener needs a final copy because i keeps changing. For example, the
            // third item (i = 2) calls changeBitRate(3).
            final int bitRate = i + 1;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeBitRate(bitRate);
                }
            });
            llBitrate.addView(item);
        }

        findViewById(R.id.tv_mc_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing.
                if (onBackClickListener != null) onBackClickListener.onBackClick();
            }
        });
        findViewById(R.id.tv_mc_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListener != null) onShareListener.onShare();
            }
        });
        tvLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeClickListener != null) onLikeClickListener.onLikeClick();
            }
        });
        tvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) return;
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                updateState();
            }
        });
        tvBitrate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the bitrate list. Choosing an entry (changeBitRate) or calling
                // toggleControls closes it again.
                llBitrate.setVisibility(llBitrate.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        tvFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not change isFullscreen. The label keeps its text until the host
                // calls setFullscreenTitle or setPortraitTitle.
                if (onBoardChangeListener == null) return;
                if (isFullscreen) {
                    onBoardChangeListener.onExitFullscreen();
                } else {
                    onBoardChangeListener.onEnterFullscreen();
                }
            }
        });
        adjustLayout();
    }

    @Override
    public void setVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    private void changeBitRate(int bitRate) {
        // The list closes even when there is no video view.
        llBitrate.setVisibility(GONE);
        if (videoView == null) return;
        // 先通知，使随后的准备完成回调不再跳到记录的位置
        if (onBitRateChangeListener != null) onBitRateChangeListener.onBitRateChange();
        videoView.changeBitRate(bitRate);
        updateState();
    }

    private void updateState() {
        if (videoView == null) return;
        tvPlay.setText(videoView.isPlaying() ? "暂停" : "播放");
        // Position and duration arrive in ms and are divided by 1000. For example, 75300 ms and
        // 600000 ms give "01:15/10:00".
        tvTime.setText(TimeFormatter.formatSeconds(videoView.getCurrentPosition() / 1000) + "/" + TimeFormatter.formatSeconds(videoView.getDuration() / 1000));
        int bitRate = videoView.getBitRate();
        String[] names = BitRateEnum.getBitRateNameArray(Integer.MAX_VALUE);
        // Bitrates are 1-based, so bitRate 2 shows names[1]. A value of 0 or one past the end of
        // the list shows the fallback label.
        tvBitrate.setText(bitRate > 0 && bitRate <= names.length ? names[bitRate - 1] : "自动");
    }

    /**
     * Hides the loading circle shown until the first video is prepared.
     */
    public void hideProgress() {
        pbLoading.setVisibility(GONE);
    }

    public void autoPlay() {
        // start is called only when the video is not already playing. updateState returns early if
        // there is no video view.
        if (videoView != null && !videoView.isPlaying()) videoView.start();
        updateState();
    }

    /**
     * Shows the bars when hidden and hides them when shown; forceHide only hides.
     */
    public void toggleControls(boolean forceHide) {
        // The bottom bar's visibility decides the result and the top bar follows it. Hidden with
        // forceHide false means show, shown means hide, and forceHide true always hides.
        boolean show = !forceHide && llBottom.getVisibility() != VISIBLE;
        llTop.setVisibility(show ? VISIBLE : GONE);
        llBottom.setVisibility(show ? VISIBLE : GONE);
        llBitrate.setVisibility(GONE);
        // The texts are refreshed only when the bars become visible.
        if (show) updateState();
    }

    public void setFullscreenTitle(String title) {
        // The flag must be set before adjustLayout, which reads it.
        isFullscreen = true;
        tvTitle.setText(title);
        adjustLayout();
    }

    public void setPortraitTitle(String title) {
        isFullscreen = false;
        tvTitle.setText(title);
        adjustLayout();
    }

    /**
     * Fullscreen shows the screencast search of the top bar, portrait the one of the bottom bar.
     */
    public void adjustLayout() {
        tvFullscreen.setText(isFullscreen ? "退出全屏" : "全屏");
        ivScreencastSearchLand.setVisibility(isFullscreen ? VISIBLE : GONE);
        ivScreencastSearch.setVisibility(isFullscreen ? GONE : VISIBLE);
    }

    /**
     * Only a bought course shows the like; liked shows it selected.
     */
    public void setLikeState(boolean isBought, boolean liked, String likeNum) {
        tvLike.setVisibility(isBought ? VISIBLE : GONE);
        // Selected marks the like as liked. The count text is set whether or not the like is
        // visible.
        tvLike.setSelected(liked);
        tvLike.setText("赞 " + likeNum);
    }

    public void setVideoLikedNum(String likeNum) {
        // Always marks the like as selected and updates only the count. Visibility stays as
        // setLikeState left it.
        tvLike.setSelected(true);
        tvLike.setText("赞 " + likeNum);
    }

    /**
     * No danmu layer is drawn here; the flag only records whether the screen allows one.
     */
    public void setCanShowDanmu(boolean canShowDanmu) {
        this.canShowDanmu = canShowDanmu;
    }

    public void setOnBackClickListener(OnBackClickListener l) {
        onBackClickListener = l;
    }

    public void setOnBoardChangeListener(OnBoardChangeListener l) {
        onBoardChangeListener = l;
    }

    public void setOnShareListener(OnShareListener l) {
        onShareListener = l;
    }

    public void setOnLikeClickListener(OnLikeClickListener l) {
        onLikeClickListener = l;
    }

    public void setOnBitRateChangeListener(OnBitRateChangeListener l) {
        onBitRateChangeListener = l;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    /**
     * The fullscreen button calls exactly one of these, chosen by isFullscreen.
     */
    public interface OnBoardChangeListener {
        void onEnterFullscreen();

        void onExitFullscreen();
    }

    public interface OnShareListener {
        void onShare();
    }

    public interface OnLikeClickListener {
        void onLikeClick();
    }

    /**
     * Called before the video view switches bitrate.
     */
    public interface OnBitRateChangeListener {
        void onBitRateChange();
    }
}
