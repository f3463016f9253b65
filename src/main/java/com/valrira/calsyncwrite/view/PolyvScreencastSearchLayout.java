/*
 * Inflates the panel's layout into itself, wires the close button to dismiss, and wires the next
 * button to the finish listener with the stored video index. show() makes the panel visible with a
 * searching message and spinner. Only if a helper has been set does it also start a search, whose
 * callback hides the spinner and reports what was found. updateNavigation sets the index and
 * visibility of the next button, so it needs to run before the user can press next. Visibility
 * changes are passed on to an optional listener.
 */
package com.valrira.calsyncwrite.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.screencast.PolyvScreencastHelper;
import com.valrira.calsyncwrite.R;

import java.util.List;

/**
 * The screencast device search panel. show() starts a search with the screencast helper and tells
 * what it found; hide and dismiss close the panel.
 */
public class PolyvScreencastSearchLayout extends FrameLayout {

    private PolyvScreencastHelper screencastHelper;
    private PolyvScreencastStatusLayout screencastStatusLayout;
    private OnVisibilityChangedListener onVisibilityChangedListener;
    private OnScreencastFinishListener onScreencastFinishListener;
    private TextView tvState;
    private View pbSearch;
    private View tvNext;
    private int videoIndex;

    public PolyvScreencastSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching with this view as root puts the inflated views under this FrameLayout, which
        // is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.video_screencast_search_layout, this);
        tvState = (TextView) findViewById(R.id.tv_screencast_state);
        pbSearch = findViewById(R.id.pb_screencast_search);
        tvNext = findViewById(R.id.tv_screencast_next);
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the index last given to updateNavigation, which is 0 before any call;
                // moving on is left to the listener.
                if (onScreencastFinishListener != null) onScreencastFinishListener.onScreencastNext(videoIndex);
            }
        });
        findViewById(R.id.tv_screencast_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
        tvState.setText("正在搜索可投屏的设备...");
        pbSearch.setVisibility(VISIBLE);
        // Without a helper nothing calls back, so the panel keeps showing the searching text and
        // spinner.
        if (screencastHelper != null) {
            screencastHelper.search(new PolyvScreencastHelper.OnSearchFinishedListener() {
                @Override
                public void onSearchFinished(List<String> devices) {
                    pbSearch.setVisibility(GONE);
                    // An empty list asks the user to put the device on the same WiFi; otherwise
                    // the count is shown, for example 3 for three devices.
                    tvState.setText(devices.isEmpty() ? "未发现可投屏的设备，请确认设备与手机连接同一WiFi" : "发现" + devices.size() + "台可投屏的设备");
                }
            });
        }
    }

    /**
     * Closes the panel; stopSearch also ends a running search.
     */
    public void hide(boolean stopSearch) {
        setVisibility(GONE);
        // With stopSearch false a running search goes on, and its callback still updates the text
        // of the hidden panel.
        if (stopSearch && screencastHelper != null) screencastHelper.stopSearch();
    }

    public void dismiss() {
        hide(true);
    }

    /**
     * The next-video button shows for a bought course when index is not the last video.
     */
    public void updateNavigation(boolean isBought, boolean isLast, int index) {
        videoIndex = index;
        // For example, a bought course that is not on its last video shows the button, while an
        // unbought course or the last video hides it.
        tvNext.setVisibility(isBought && !isLast ? VISIBLE : GONE);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Called after the framework's handling; changedView may be an ancestor whose visibility
        // changed, not only this panel.
        if (onVisibilityChangedListener != null) onVisibilityChangedListener.onVisibilityChanged(changedView, visibility);
    }

    public void setScreencastHelper(PolyvScreencastHelper screencastHelper) {
        this.screencastHelper = screencastHelper;
    }

    public void setScreencastStatusLayout(PolyvScreencastStatusLayout screencastStatusLayout) {
        this.screencastStatusLayout = screencastStatusLayout;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener l) {
        onVisibilityChangedListener = l;
    }

    public void setOnScreenCastVideoFinishListener(OnScreencastFinishListener l) {
        onScreencastFinishListener = l;
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(View changedView, int visibility);
    }

    /**
     * Told to go on from the video at index to the next one.
     */
    public interface OnScreencastFinishListener {
        void onScreencastNext(int index);
    }
}
