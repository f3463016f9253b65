// Stand-in for the CanRefresh library's layout (not served): header first, content second; pull down refreshes, pull up at the end loads more.
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CanRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private boolean dragging, refreshing, loadingMore;
    private int offset;

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        // The header snaps back to the top at once in this stub. The library animates it back.
        moveTo(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    // the header sits just above the content and comes down with it
    private void moveTo(int y) {
        offset = y;
        View header = getChildAt(0);
        header.setTranslationY(y - header.getBottom());
        getChildAt(1).setTranslationY(y);
        View text = header instanceof ViewGroup ? ((ViewGroup) header).getChildAt(0) : header;
        if (text instanceof TextView) {
            ((TextView) text).setText(refreshing ? "正在刷新..." : y >= header.getBottom() ? "释放刷新" : "下拉刷新");
        }
    }

    // the content is at its top when it cannot scroll up and its first child (an app bar) is not pushed up
    private boolean contentAtTop() {
        View content = getChildAt(1);
        if (content.canScrollVertically(-1)) return false;
        return !(content instanceof ViewGroup) || ((ViewGroup) content).getChildCount() == 0
                || ((ViewGroup) content).getChildAt(0).getTop() >= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !refreshing && refreshListener != null && contentAtTop()) {
                dragging = true;
            } else if (dy < -touchSlop && !loadingMore && loadMoreListener != null
                    && !getChildAt(1).canScrollVertically(1)) {
                loadingMore = true;
                loadMoreListener.onLoadMore();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onInterceptTouchEvent(ev);
                if (dragging) moveTo((int) Math.max(0, (ev.getY() - downY) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int headerBottom = getChildAt(0).getBottom();
                    refreshing = offset >= headerBottom;
                    moveTo(refreshing ? headerBottom : 0);
                    if (refreshing) refreshListener.onRefresh();
                }
                break;
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
