/*
 * Wraps Picasso in one shared instance. Every URL load goes through with(), which turns an empty
 * URL into null, and then adds a placeholder, an error image, resizing or a rounded-corner
 * transformation before loading into the view. Two further methods probe EGL for a size limit.
 * Each of them initializes its own display and terminates it before returning.
 */
package com.valrira.calsyncwrite.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.valrira.calsyncwrite.R;

import javax.microedition.khronos.egl.EGL10;

/**
 * Loads pictures into views through Picasso.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    private RequestCreator with(Context context, String url) {
        // Picasso refuses an empty path; null shows the placeholder
        return Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url);
    }

    public void loadImage(String url, ImageView imageView) {
        with(imageView.getContext(), url).placeholder(R.drawable.img_holder_rect)
                .error(R.drawable.img_holder_rect).into(imageView);
    }

    /**
     * Width and height are in dp; the picture is cropped to fill them.
     */
    public void loadImage(String url, ImageView imageView, int width, int height) {
        Context context = imageView.getContext();
        // Sizes go from dp to px through dp2px, which rounds: 33 dp at density 1.5 is 49.5 px,
        // which rounds to 50. Picasso accepts centerCrop only after resize has given it a target
        // size.
        with(context, url).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect)
                .resize(DensityUtils.dp2px(context, width), DensityUtils.dp2px(context, height))
                .centerCrop().into(imageView);
    }

    public void loadImage(int resId, ImageView imageView) {
        // A resource load sets no placeholder and no error image.
        Picasso.with(imageView.getContext()).load(resId).into(imageView);
    }

    public void loadBitmap(Bitmap bitmap, ImageView imageView) {
        // Sets the bitmap straight on the view, with no Picasso request, so nothing is cached or
        // transformed.
        imageView.setImageBitmap(bitmap);
    }

    /**
     * The corner radius is in dp.
     */
    public void loadRoundedImage(String url, ImageView imageView, int radius) {
        // The radius is turned into px before the transformation is built, so the transformation's
        // key holds the px value.
        with(imageView.getContext(), url).placeholder(R.drawable.img_holder_rect)
                .error(R.drawable.img_holder_rect)
                .transform(new RoundedTransformation(DensityUtils.dp2px(imageView.getContext(), radius)))
                .into(imageView);
    }

    /**
     * placeholderResId -1 loads without a placeholder.
     */
    public void displayImage(String url, ImageView imageView, int placeholderResId) {
        // Neither branch sets an error image. Only the second one sets a placeholder.
        if (placeholderResId == -1) {
            with(imageView.getContext(), url).into(imageView);
        } else {
            with(imageView.getContext(), url).placeholder(placeholderResId).into(imageView);
        }
    }

    /**
     * Picasso is given the context that is passed in rather than the view's own.
     */
    public void displayImage(String url, ImageView imageView, Context context) {
        with(context, url).placeholder(R.drawable.img_holder_rect)
                .error(R.drawable.img_holder_rect).into(imageView);
    }

    public void displayAvatar(String url, ImageView imageView) {
        // The same avatar drawable serves as the image while loading and on failure.
        with(imageView.getContext(), url).placeholder(R.drawable.pic_custom_avatar)
                .error(R.drawable.pic_custom_avatar).into(imageView);
    }

    /**
     * The largest texture side OpenGL ES reports, 0 when it cannot be read.
     */
    public int getGLMaxTextureSize() {
        // GL queries need a current context. So this builds a throwaway display, config, 64×64
        // pbuffer and ES 2 context only for the one glGetIntegerv call. maxSize stays 0 if any
        // step fails.
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version to index 0 and the minor version to index 1 of
        // the same array.
        if (display == null || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            return 0;
        }
        // Attribute pairs: an RGB colour buffer, level 0, ES 2 renderable and pbuffer surface.
        // EGL_NONE ends the list.
        int[] configAttr = {EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER, EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        int[] maxSize = new int[1];
        // Asks for at most one config. If numConfig comes back 0, no config matches and the result
        // stays 0.
        if (EGL14.eglChooseConfig(display, configAttr, 0, configs, 0, 1, numConfig, 0) && numConfig[0] > 0) {
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE}, 0);
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            if (surface != null && context != null && EGL14.eglMakeCurrent(display, surface, surface, context)) {
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
                // Unbinds the context before the surface and context are destroyed below.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }
            if (surface != null) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (context != null) {
                EGL14.eglDestroyContext(display, context);
            }
        }
        // Reached on every path after a successful eglInitialize, so the display is always
        // released.
        EGL14.eglTerminate(display);
        return maxSize[0];
    }

    /**
     * The largest pbuffer side of the device's EGL configs, 0 when it cannot be read.
     */
    public int getMaxTextureSize() {
        // Uses the older EGL10 API and reports the largest EGL_MAX_PBUFFER_WIDTH over all configs.
        // This is not GL_MAX_TEXTURE_SIZE, so the two methods can return different numbers.
        EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
        javax.microedition.khronos.egl.EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        int[] count = new int[1];
        // The first call passes a null array, so it only fills in count. The second call then
        // fills the array sized from that count.
        egl.eglGetConfigs(display, null, 0, count);
        javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[count[0]];
        egl.eglGetConfigs(display, configs, count[0], count);
        int[] size = new int[1];
        int maxSize = 0;
        // For example, configs reporting 2048, 4096 and 4096 give 4096.
        for (int i = 0; i < count[0]; i++) {
            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, size);
            maxSize = Math.max(maxSize, size[0]);
        }
        egl.eglTerminate(display);
        return maxSize;
    }

    /**
     * Draws the source through a BitmapShader into a rounded rectangle on a new ARGB_8888 bitmap.
     * The area outside the corners stays transparent.
     */
    private static class RoundedTransformation implements Transformation {
        private final int radius;

        RoundedTransformation(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            // Picasso requires a transformation that returns a new bitmap to recycle the source.
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            // Picasso caches by this key, so each radius needs its own key. The radius is in px,
            // so the same dp radius gives different keys at different densities.
            return "rounded-" + radius;
        }
    }
}
