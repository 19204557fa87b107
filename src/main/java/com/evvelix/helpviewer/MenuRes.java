/*
 * Constant identifier of the help viewer's menu resource.
 */
package com.evvelix.helpviewer;

public final class MenuRes
{
    public static final int helpviewer_menu = 0x7f090003;
}
