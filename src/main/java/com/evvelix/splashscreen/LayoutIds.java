package com.evvelix.splashscreen;

/**
 * Convenient access to the layout ids that are defined in the application.
 *
 * @see ViewIds
 */

public final class LayoutIds {
    public static final int splash_screen;

    static {
        // Assigned here rather than inline, so other classes never copy this value at compile
        // time.
        splash_screen = 2130968590;
    }
}
