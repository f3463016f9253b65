package com.valrira.calsyncwrite.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage.
 */
public class CacheDirUtils {
    public static final String cropFileName = "crop.jpg";

    /**
     * Ends with a separator.
     */
    public static String getCacheRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "calsyncwrite" + File.separator;
    }
}
