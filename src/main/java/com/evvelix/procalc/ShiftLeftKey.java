/*
 * The engine is reached through activity.calculatorEngine at press time, not stored here; the
 * pressed icon, bottom color and top icon are given to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressShiftLeft on the engine.
 */
class ShiftLeftKey extends CalcButton {

    final ProCalcActivity activity;

    ShiftLeftKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressShiftLeft();
    }

}
