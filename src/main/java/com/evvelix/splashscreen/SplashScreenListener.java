package com.evvelix.splashscreen;

/**
 * What the application tells the splash screen: what to show, for how long, and where to go next.
 */
public interface SplashScreenListener
{
    /** Milliseconds the splash is shown; 0 goes on at once. */
    int getDisplayTime();

    /** Drawable resource id of the image. */
    int getSplashImage();

    /** ARGB colour behind the image. */
    int getBackgroundColor();

    /**
     * True hides the title bar and the status bar while the splash is shown.
     */
    boolean isFullScreen();

    /** The activity started when the splash ends. */
    Class getNextActivity();

    /** The activity started when the next one is missing or cannot start; may be null. */
    Class getFallbackActivity();
}
