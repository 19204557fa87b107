/*
 * Keeps the activity rather than the engine, so each press reads the current engine; the pressed
 * icon, bottom color and top icon go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressNand on the engine.
 */
class NandKey extends CalcButton {

    final ProCalcActivity activity;

    NandKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressNand();
    }

}
