/*
 * Starts the first screen from the launcher intent, then keeps stepping the main looper's clock
 * until that screen fires an intent. It starts the screen that intent names and draws its window
 * into a PNG. start is shared by both screens: it builds an activity through its lifecycle, then
 * drains the looper.
 */
package com.welvedex.nfccardreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric: launches the manifest's launcher activity, runs the main
 * looper until the next screen opens, prints each activity reached and saves that screen as
 * target/start-screen.png. Run it with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        Intent next = null;
        // Polls at most 30 simulated seconds. idleFor advances the looper's clock, so delayed
        // posts fire without real waiting, and the loop ends after the first second in which an
        // intent was recorded.
        for (int second = 0; next == null && second < 30; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Fails with the first screen's name here rather than letting start call getComponent on a
        // null intent.
        if (next == null) {
            throw new AssertionError(activity.getLocalClassName() + " opened no next screen");
        }
        activity = start(next);
        View screen = activity.getWindow().getDecorView();
        // The decor view has a size only because setup laid it out; a zero width or height would
        // make createBitmap throw IllegalArgumentException. NATIVE graphics mode on the class
        // makes draw paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, the module root under Maven;
        // FileOutputStream throws if target does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * The intent must name a component, and asSubclass throws ClassCastException for a class that
     * is not an Activity. setup runs create through resume, and the idle afterwards runs whatever
     * those callbacks posted before the activity is returned.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Reached " + type.getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
