/*
 * Base key that stores a top and bottom color, a normal and a pressed icon, and a label; press()
 * does nothing here, and subclasses override it to act.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

public class CalcButton {

    /**
     * Stays 0 until setTopColor is called, because neither constructor sets it.
     */
    private int topColor;

    private int bottomColor;

    private Drawable icon;

    private Drawable pressedIcon;

    private String label;

    CalcButton(Drawable pressedIcon, int bottomColor) {
        super();
        setPressedIcon(pressedIcon);
        label = null;
        setBottomColor(bottomColor);
    }

    CalcButton(Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super();
        setPressedIcon(pressedIcon);
        label = null;
        setBottomColor(bottomColor);
        setIcon(topIcon);
    }

    int getTopColor() { return topColor; }

    /**
     * OR with 0xFF000000 sets the alpha byte, so stored colors are always opaque: 0x336699 is kept
     * as 0xFF336699.
     */
    void setTopColor(int topColor) { this.topColor = topColor | 0xFF000000; }

    void setIcon(Drawable icon) { this.icon = icon; }

    void setLabel(String label) { this.label = label; }

    int getBottomColor() { return bottomColor; }

    void setBottomColor(int bottomColor) { this.bottomColor = bottomColor | 0xFF000000; }

    void setPressedIcon(Drawable pressedIcon) { this.pressedIcon = pressedIcon; }

    Drawable getIcon() { return icon; }

    Drawable getPressedIcon() { return pressedIcon; }

    String getLabel() { return label; }

    void press() { }

}
