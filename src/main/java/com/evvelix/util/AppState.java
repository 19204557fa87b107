package com.evvelix.util;

import android.content.Context;

/**
 * State of the running application process.
 */
public final class AppState
{
    /**
     * Static, so only a new process shows the splash again.
     */
    private static boolean splashShown;

    /**
     * The splash is shown once a process: true on the first call, false after it.
     */
    public static synchronized boolean shouldShowSplash(Context context) {
        boolean show = !splashShown;
        splashShown = true;
        return show;
    }
}
