/*
 * Constant resource identifiers through which the help viewer code refers to its drawables.
 */
package com.evvelix.helpviewer;

public final class DrawableRes
{
    public static final int back = 0x7f020009;
    public static final int forward = 0x7f020041;
    public static final int zoom_in = 0x7f0200e1;
    public static final int zoom_out = 0x7f0200e2;
}
