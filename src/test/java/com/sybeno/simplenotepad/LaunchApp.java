package com.sybeno.simplenotepad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test (the test command leaves it out): Robolectric is the app's host here. It
 * starts the activity that the manifest names as the launcher, as a launcher would, lets it settle
 * and saves what the screen shows to target/screen.png.
 * Run it with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    /**
     * Not a real test: it launches the app, waits for it to settle, and saves the screen for a
     * person to look at.
     */
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This gives null when the manifest names no launcher activity, and the next line then
        // throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity from create to resume. Idling then runs posted work, so the
        // window is laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the width or height is 0, which is the size of a window that has
        // not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // This path is resolved against the working directory, and the target folder must already
        // exist or opening the stream fails.
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen is saved in " + png);
    }
}
