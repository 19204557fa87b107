/*
 * Binds one calculator key to the engine; press() reads calculatorEngine from the activity on each
 * press, so it uses whichever engine the activity holds at that moment.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressRotateLeftCarry on the engine.
 */
class RotateLeftCarryKey extends CalcButton {

    final ProCalcActivity activity;

    RotateLeftCarryKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressRotateLeftCarry();
    }

}
