package com.valrira.calsyncwrite;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.valrira.calsyncwrite.utils.ImageLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDbgCheck extends AppTestBase {
    @Test
    public void debug() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        final String[] res = {null};
        Target t = new Target() {
            public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom f) { res[0] = "ok " + b.getWidth() + "x" + b.getHeight(); }
            public void onBitmapFailed(Drawable d) { res[0] = "failed"; }
            public void onPrepareLoad(Drawable d) { }
        };
        Picasso p = Picasso.with(RuntimeEnvironment.getApplication());
        p.setLoggingEnabled(true);
        p.load(server().url() + "img/desc502-300x900.png").config(Bitmap.Config.RGB_565).into(t);
        try { await(() -> res[0] != null); } catch (AssertionError e) { System.out.println("DEBUG timeout"); }
        System.out.println("DEBUG " + res[0]);
        try { System.out.println("DEBUG gl " + ImageLoader.getInstance().getGLMaxTextureSize()); } catch (Throwable e) { System.out.println("DEBUG gl " + e); }
        try { System.out.println("DEBUG max " + ImageLoader.getInstance().getMaxTextureSize()); } catch (Throwable e) { System.out.println("DEBUG max " + e); }
    }
}
