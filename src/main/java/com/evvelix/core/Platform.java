package com.evvelix.core;

/**
 * The platform the programs run on.
 */
public class Platform {

    /**
     * Whether the user interface can be queried; the app always runs with one.
     */
    public static boolean isAvailable() {
        // Fixed at true, so callers never take a path for running without an interface.
        return true;
    }
}
