/*
 * Keeps the owning activity, so each press reads the engine from it afresh; the pressed icon,
 * bottom color and top icon are passed to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressFactorial on the engine.
 */
class FactorialKey extends CalcButton {

    final ProCalcActivity activity;

    FactorialKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressFactorial();
    }

}
