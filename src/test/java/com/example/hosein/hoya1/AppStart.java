/*
 * Walks the app's chain of screens: it builds and sets up each activity, waits for it to start
 * another, builds that one from the started intent, and repeats. The first screen gets 20000 ms to
 * move on and every later one gets 5000 ms. A screen that starts nothing in its time ends the
 * walk, and its decor view is drawn into a bitmap and written as a PNG under target/start.
 */
package com.example.hosein.hoya1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test; the README's start command runs it): launches the launcher
 * activity beside the stub backend, follows every activity it starts until one waits for the
 * user, prints each one's name and saves a screenshot of the last.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(splash.class).setup().get();
        long patience = 20000;
        while (true) {
            System.out.println("screen: " + screen.getClass().getName());
            long end = System.currentTimeMillis() + patience;
            final Activity current = screen;
            // The wait ends on a started intent or on the deadline. patience must stay no longer
            // than waitFor's own 20 s limit, or that limit fails the run first.
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null
                    || System.currentTimeMillis() > end);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // A main thread busy for seconds runs queued timer ticks back to back: drop repeats.
            while (shadowOf(current).getNextStartedActivity() != null) {
            }
            // The next screen is resolved from the intent's component class name, so only intents
            // that name a component can be followed.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            patience = 5000;
        }
        View window = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start/" + screen.getClass().getSimpleName() + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }
}
