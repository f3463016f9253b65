/*
 * Mutable holder pairing one bitmap slice with the width and height it is shown at; there is no
 * constructor taking values, so callers set each field after creating it.
 */
package com.valrira.calsyncwrite.bean;

import android.graphics.Bitmap;

/**
 * 长图切成的一段及其显示尺寸
 */
public class LongImageInfoBean {
    /**
     * setBitmap only stores the reference it is given; it neither copies nor recycles the previous
     * bitmap.
     */
    private Bitmap bitmap;
    private int imageWidth;
    private int imageHeight;
    private boolean closeHardware;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setCloseHardware(boolean closeHardware) {
        this.closeHardware = closeHardware;
    }
}
