/*
 * Launches the app the way a device would, taking the activity from the launch intent rather than
 * a fixed class, and renders its window to an image only after the main looper has drained.
 */
package com.dalnenex.screenshotcapture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: runs the app in Robolectric, its host here. It starts the launcher
 * activity that the manifest names, lets its start-up run, prints the activity on screen and
 * writes a PNG of its window to target/start.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalnenex.screenshotcapture");
        // Resolved at run time from the intent's component; asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances simulated time by five seconds and runs whatever was posted in that time, so
        // delayed start-up work shows in the image.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream does not create the directory, so target/ must already exist under the
        // working directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("On screen: " + activity.getClass().getName() + " (window in target/start.png)");
    }
}
