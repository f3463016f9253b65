/*
 * Clips the image to a rounded rectangle the size of the whole view and rebuilds the path on every
 * draw, so size changes are followed. radii goes straight to Path.addRoundRect, which needs at
 * least 8 values.
 */
package com.valrira.calsyncwrite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 圆角图片，radii为四个角各自的x、y半径（共8个值）
 */
public class RoundImageView extends ImageView {
    private final float[] radii;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // Clipping before super.onDraw keeps the drawable's pixels outside the rounded corners
        // from being painted.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
