/*
 * Until enable() is called, touches go to the image view's normal handling. After that, every
 * touch feeds both a pinch detector and a double-tap detector. Both detectors go through setScale,
 * which clamps the factor and applies it as the view's own scaleX and scaleY, so the whole view
 * grows rather than the image inside it.
 */
package com.valrira.calsyncwrite.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放的图片：enable()之后双指缩放（1~4倍），双击在原图和2倍之间切换
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private boolean zoomEnabled;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch factors multiply onto the current scale: at 2 a factor of 1.5 asks for 3,
                // which is kept, while asking for 6 is cut to 4.
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(scale > 1f ? 1f : 2f);
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    private void setScale(float newScale) {
        // Clamps into the range 1 to MAX_SCALE, so 0.5 becomes 1 and 5 becomes 4.
        scale = Math.max(1f, Math.min(newScale, MAX_SCALE));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // 放大时不让ViewPager拦截滑动
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }
}
