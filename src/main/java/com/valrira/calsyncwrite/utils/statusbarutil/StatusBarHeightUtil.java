/*
 * Reads the platform's status bar height and makes a window's status bar translucent, for pages
 * that lay their content beneath it.
 */
package com.valrira.calsyncwrite.utils.statusbarutil;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHeightUtil {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform has no such dimension, so the height falls back to 0
        // pixels.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The page draws under a see-through status bar.
     */
    public static void setTranslucent(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
