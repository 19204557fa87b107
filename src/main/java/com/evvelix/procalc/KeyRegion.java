/*
 * Holds one key's pixel rectangle, scale and selection flag. It pairs a normal and a shifted
 * button, which callers fetch after locating a touch with contains.
 */
package com.evvelix.procalc;

/**
 * Rectangular key area with its normal and shifted buttons and a hit test.
 */
public class KeyRegion {
    private int top;
    private int left;
    private int height;
    private int width;
    private float scale;
    private CalcButton normalButton;
    private CalcButton shiftedButton;
    private boolean selected;

    /**
     * The arguments come in the order left, top, width, height. Both buttons start as null until
     * setButtons is called, and the region starts unselected.
     */
    KeyRegion(final int left,
              final int top,
              final int width,
              final int height,
              final float scale)
    {
        this.top = top;
        this.left = left;
        this.height = height;
        this.width = width;
        this.scale = scale;
        this.normalButton = null;
        this.shiftedButton = null;
        this.selected = false;
    }

    int getLeft() {
        return left;
    }

    /**
     * The right and bottom edges are derived from the size rather than stored: left 10 with width
     * 50 gives 60.
     */
    int getRight() {
        return left + width;
    }

    int getTop() {
        return top;
    }

    int getBottom() {
        return top + height;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    void setSelected(final boolean selected) {
        this.selected = selected;
    }

    boolean isSelected() {
        return selected;
    }

    void setButtons(final CalcButton normalButton,
                    final CalcButton shiftedButton) {
        this.normalButton = normalButton;
        this.shiftedButton = shiftedButton;
    }

    boolean contains(final int x,
                     final int y) {
        // Edges count as inside on all four sides. A region at 10 with width 50 therefore contains
        // x = 60, and a point on a shared border hits both neighbouring regions.
        return (x >= left) && (x <= left + width) && (y >= top) && (y <= top + height);
    }

    CalcButton getNormalButton() {
        return normalButton;
    }

    CalcButton getShiftedButton() {
        return shiftedButton;
    }

    float getScale() {
        return scale;
    }
}
