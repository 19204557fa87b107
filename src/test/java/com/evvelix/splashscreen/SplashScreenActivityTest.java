/*
 * Robolectric test of the splash screen's timing: it registers a splash configuration through a
 * static setter, builds and sets up the activity, and checks that the image is shown. It then
 * advances the main looper's clock in two steps, checking that the next activity starts and the
 * splash finishes only once the configured display time has passed.
 */
package com.evvelix.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.visualisationsystems.procalc.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest
{
    @Test
    public void startsTheNextActivityOnlyOnceTheDisplayTimeHasPassed() {
        // Set before the activity is built, so that setup already sees this configuration.
        SplashScreenSettings.setListener(new SplashScreenListener() {
            public int getDisplayTime() { return 3000; }
            public int getSplashImage() { return R.drawable.splash2016; }
            public int getBackgroundColor() { return -1; }
            public boolean isFullScreen() { return true; }
            public Class getNextActivity() { return Activity.class; }
            public Class getFallbackActivity() { return null; }
        });
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        assertNotNull(((ImageView) splash.findViewById(ViewIds.imageView)).getDrawable());

        // 2500 ms is short of the 3000 ms display time, so no start may happen yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 600 ms more makes 3100 ms in all, past 3000, so the delayed start must now have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
