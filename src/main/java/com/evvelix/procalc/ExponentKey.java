/*
 * Each press sets exponent entry to true and this key never turns it off; the engine is looked up
 * through the activity every time.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls setExponentEntry(true) on the engine.
 */
class ExponentKey extends CalcButton {

    final ProCalcActivity activity;

    ExponentKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.setExponentEntry(true);
    }

}
