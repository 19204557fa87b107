/*
 * Holds the activity instead of the engine, so each press reads activity.calculatorEngine afresh;
 * the pressed icon, bottom color and top icon go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressRotateLeft on the engine.
 */
class RotateLeftKey extends CalcButton {

    final ProCalcActivity activity;

    RotateLeftKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressRotateLeft();
    }

}
