/*
 * Starts the launcher login screen with native graphics and checks its opening state: the login
 * button is disabled and the SMS code row is visible. It then draws the decor view into an ARGB
 * bitmap, writes it as a PNG into the directory named by the buildDir system property (or target
 * when that is unset), and prints the path.
 */
package com.valrira.calsyncwrite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valrira.calsyncwrite.activity.FastLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The start: the launcher activity with its real layout and bindings, the stub server on
 * 127.0.0.1; the screen it shows is drawn to target/screenshot-login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTestBase {
    @Test
    public void launcherStartsWithItsLayout() throws Exception {
        FastLoginActivity activity = Robolectric.setupActivity(FastLoginActivity.class);
        assertFalse(activity.findViewById(R.id.btn_fast_login_login).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_fast_login_sms).getVisibility());

        View root = activity.getWindow().getDecorView();
        // After setup the decor view has its laid-out size, so the bitmap matches the screen. The
        // NATIVE graphics mode on the class is what makes drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("buildDir", "target"), "screenshot-login.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
