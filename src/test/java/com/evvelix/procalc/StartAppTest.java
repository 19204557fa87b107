/*
 * Starts the app as its launcher intent does, then checks the calculator's display after key
 * touches. The helpers touch and screenshot are package-visible, and SheetJobsTest calls them too:
 * touch presses a key region through the activity's own onTouch, and screenshot renders a window
 * to a PNG.
 */
package com.evvelix.procalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evvelix.splashscreen.SplashScreenActivity;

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
 * Starts the app as its launcher does: the splash, then the calculator; each screen reached is
 * saved as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest
{
    @Test
    public void theSplashHandsOnToTheCalculator() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The package's launch intent must name the splash activity.
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        screenshot(splash, "splash");
        // Four seconds of looper time let the splash start its next activity, and that intent
        // builds the calculator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ProCalcActivity calculator = Robolectric.buildActivity(ProCalcActivity.class, next).setup().get();
        screenshot(calculator, "calculator");
        assertEquals("0.", calculator.calculatorEngine.formatDisplay());
    }

    @Test
    public void keysPressedByTouchEvaluateWithPrecedence() {
        ProCalcActivity calculator = Robolectric.buildActivity(ProCalcActivity.class).setup().get();
        // 1 + 2 × 3 =, by the keys' regions: 1, +, 2, ×, 3, =
        for (int region : new int[] { 40, 43, 41, 38, 42, 49 }) {
            touch(calculator, region);
        }
        // 7 rather than 9 shows the multiplication is done before the addition.
        assertEquals("7.", calculator.calculatorEngine.formatDisplay());
    }

    static void touch(ProCalcActivity activity, int region) {
        KeyRegion key = activity.calculatorView.getButtonPositionArray()[region];
        // The point is two pixels inside the key's top-left corner; down and up share one time and
        // go straight to onTouch, not through view dispatch.
        float x = key.getLeft() + 2;
        float y = key.getTop() + 2;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity.onTouch(activity.calculatorView, event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and missing parent directories are
        // created; PNG is lossless, so the quality argument is ignored.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
