package com.valrira.calsyncwrite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.valrira.calsyncwrite.utils.MediaController;

/**
 * Shown while a video plays on a screencast device, and holder of the two search panels. The
 * device search finds no device here, so it stays hidden.
 */
public class PolyvScreencastStatusLayout extends FrameLayout {

    private PolyvScreencastSearchLayout screencastSearchLayout;
    private PolyvScreencastSearchLayout landScreencastSearchLayout;
    private PolyvVideoView videoView;
    private MediaController mediaController;
    private OnLandChangeListener onLandChangeListener;

    public PolyvScreencastStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Closes both search panels; stopSearch also ends a running search.
     */
    public void closeSearch(boolean stopSearch) {
        if (screencastSearchLayout != null) screencastSearchLayout.hide(stopSearch);
        if (landScreencastSearchLayout != null) landScreencastSearchLayout.hide(stopSearch);
    }

    public void setScreencastSearchLayout(PolyvScreencastSearchLayout screencastSearchLayout) {
        this.screencastSearchLayout = screencastSearchLayout;
    }

    public void setLandScreencastSearchLayout(PolyvScreencastSearchLayout landScreencastSearchLayout) {
        this.landScreencastSearchLayout = landScreencastSearchLayout;
    }

    public void setVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    public void setOnLandChangeListener(OnLandChangeListener l) {
        onLandChangeListener = l;
    }

    /**
     * The screen that turns to landscape while casting; nothing is cast here, so it is never told.
     */
    public interface OnLandChangeListener {
    }
}
