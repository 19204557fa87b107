/*
 * Each press reaches the engine through the activity instead of a kept reference; the pressed
 * icon, bottom color and top icon go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressSubtract on the engine.
 */
class SubtractKey extends CalcButton {

    final ProCalcActivity activity;

    SubtractKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressSubtract();
    }

}
