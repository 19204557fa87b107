/*
 * The engine is read from the activity each time the key is pressed rather than kept here; the
 * icons and bottom color go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressImplication on the engine.
 */
class ImplicationKey extends CalcButton {

    final ProCalcActivity activity;

    ImplicationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressImplication();
    }

}
