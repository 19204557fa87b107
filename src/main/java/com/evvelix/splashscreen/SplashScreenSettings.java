package com.evvelix.splashscreen;

/**
 * Holds the listener that the application registers for the splash screen.
 */
public final class SplashScreenSettings
{
    /**
     * Static, so it lasts for the process; null until set, and the splash then ends at once.
     */
    private static SplashScreenListener listener;

    public static void setListener(SplashScreenListener listener) {
        SplashScreenSettings.listener = listener;
    }

    public static SplashScreenListener getListener() {
        return listener;
    }
}
