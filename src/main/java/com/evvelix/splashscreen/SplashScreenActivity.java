/*
 * Shows the splash that the listener in SplashScreenSettings describes, then moves on: onCreate
 * keeps the listener in a field and posts this Runnable after the display time, run starts the
 * next activity or else the fallback and finishes, and onDestroy removes the pending callback so
 * run does not fire after destruction.
 */
package com.evvelix.splashscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Shows the application's splash image, then starts the next activity and finishes.
 */
public class SplashScreenActivity extends Activity implements Runnable
{
    private final Handler handler = new Handler();
    private SplashScreenListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = SplashScreenSettings.getListener();
        // Without a registered listener there is no image, delay or target, so the activity ends
        // at once.
        if (listener == null) {
            finish();
            return;
        }
        if (listener.isFullScreen()) {
            // These calls come before setContentView, since the platform rejects window features
            // requested after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(LayoutIds.splash_screen);
        findViewById(ViewIds.linearLayout).setBackgroundColor(listener.getBackgroundColor());
        ((ImageView) findViewById(ViewIds.imageView)).setImageResource(listener.getSplashImage());
        handler.postDelayed(this, listener.getDisplayTime());
    }

    @Override
    public void run() {
        if (!start(listener.getNextActivity())) {
            start(listener.getFallbackActivity());
        }
        finish();
    }

    private boolean start(Class activity) {
        if (activity == null) {
            return false;
        }
        try {
            startActivity(new Intent(this, activity));
            return true;
        }
        catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }
}
