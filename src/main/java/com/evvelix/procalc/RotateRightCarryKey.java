/*
 * Every press looks up the engine through the activity at that moment rather than a stored
 * reference; the pressed icon, bottom color and top icon are passed to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressRotateRightCarry on the engine.
 */
class RotateRightCarryKey extends CalcButton {

    final ProCalcActivity activity;

    RotateRightCarryKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressRotateRightCarry();
    }

}
