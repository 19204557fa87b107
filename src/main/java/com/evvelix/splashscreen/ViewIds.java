package com.evvelix.splashscreen;

/**
 * Convenient access to the view ids that are defined in the application.
 *
 * @see LayoutIds
 */
public final class ViewIds {
    /**
     * Blank finals assigned in the static block are not compile-time constants, so callers read
     * them at runtime.
     */
    public static final int linearLayout;
    public static final int imageView;

    static {
        imageView = 2131361830;
        linearLayout = 2131361795;
    }
}
