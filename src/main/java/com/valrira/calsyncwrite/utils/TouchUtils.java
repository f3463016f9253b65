package com.valrira.calsyncwrite.utils;

import android.view.MotionEvent;
import android.view.View;

public class TouchUtils {

    /**
     * True when the touch falls outside the view, so the keyboard it opened should close.
     */
    public static boolean shouldHideKeyboard(View view, MotionEvent event) {
        if (view == null) return false;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        return x < location[0] || x > location[0] + view.getWidth() || y < location[1] || y > location[1] + view.getHeight();
    }
}
