/*
 * Gates every Log call on the static enabled flag; log with a throwable writes at error level,
 * while log, d and debug all write at debug level and info at info level.
 */
package com.evvelix.util;

import android.util.Log;

/**
 * Debug logging that the application can switch off as a whole.
 */
public final class Logger
{
    /**
     * On by default, so messages appear until setEnabled(false) is called.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void log(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.e(tag, message, throwable);
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }
}
