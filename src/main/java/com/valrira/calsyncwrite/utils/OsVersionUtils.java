package com.valrira.calsyncwrite.utils;

import android.os.Build;

/**
 * Checks on the system the app runs on.
 */
public class OsVersionUtils {

    /**
     * MIUI's gallery hands back a picture the crop screen can read only for ACTION_GET_CONTENT.
     */
    public static boolean shouldUseGetContent() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
