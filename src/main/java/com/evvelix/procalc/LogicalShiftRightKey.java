/*
 * Holds the activity instead of the engine, so every press looks up activity.calculatorEngine
 * again; the pressed icon, bottom color and top icon are handed to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressLogicalShiftRight on the engine.
 */
class LogicalShiftRightKey extends CalcButton {

    final ProCalcActivity activity;

    LogicalShiftRightKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressLogicalShiftRight();
    }

}
