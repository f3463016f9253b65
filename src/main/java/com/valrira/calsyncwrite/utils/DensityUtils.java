package com.valrira.calsyncwrite.utils;

import android.content.Context;

/**
 * dp and px conversions by the screen density.
 */
public class DensityUtils {

    /**
     * Rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Truncated to whole pixels.
     */
    public static int dp2pxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
