/*
 * Holds the owning activity instead of the engine, so the engine is looked up on each press; the
 * pressed icon, bottom color and top icon go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressArithmeticShiftRight on the engine.
 */
class ArithmeticShiftRightKey extends CalcButton {

    final ProCalcActivity activity;

    ArithmeticShiftRightKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressArithmeticShiftRight();
    }

}
