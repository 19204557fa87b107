/*
 * Key that passes Math.PI to the engine's enterConstant, reading the engine from the activity on
 * every press.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class PiConstantKey extends CalcButton {

    final ProCalcActivity activity;

    PiConstantKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.enterConstant(Math.PI);
    }

}
