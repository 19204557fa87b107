/*
 * Keeps the activity rather than the engine, so each press uses whatever engine the activity
 * currently holds; the icons and bottom color go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressRotateRight on the engine.
 */
class RotateRightKey extends CalcButton {

    final ProCalcActivity activity;

    RotateRightKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressRotateRight();
    }

}
