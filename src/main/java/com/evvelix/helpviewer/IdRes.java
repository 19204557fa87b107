/*
 * Constant resource identifiers that the help viewer code uses to look up views. Each value must
 * match the ID in the packaged resources.
 */
package com.evvelix.helpviewer;

public final class IdRes
{
    public static final int container = 0x7f0a0004;
    public static final int goBack = 0x7f0a0041;
    public static final int goForward = 0x7f0a0042;
    public static final int linearLayout = 0x7f0a0003;
    public static final int zoomIn = 0x7f0a002a;
    public static final int zoomOut = 0x7f0a002b;
}
