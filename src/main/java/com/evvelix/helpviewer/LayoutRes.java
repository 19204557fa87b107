/*
 * Constant identifier of the help viewer's activity layout resource.
 */
package com.evvelix.helpviewer;

public final class LayoutRes
{
    public static final int helpviewer_activity = 0x7f040008;
}
