/*
 * The buttonColor argument is passed to CalcButton as the bottom color; each press reaches the
 * engine through the activity rather than a stored reference.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressRandom on the engine.
 */
class RandomKey extends CalcButton {

    final ProCalcActivity activity;

    RandomKey(ProCalcActivity activity, Drawable pressedIcon, int buttonColor, Drawable topIcon) {
        super(pressedIcon, buttonColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressRandom();
    }

}
