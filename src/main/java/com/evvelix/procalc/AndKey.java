/*
 * Keeps the activity rather than the engine, so every press reads activity.calculatorEngine
 * afresh; the icons and bottom color are handed to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressAnd on the engine.
 */
class AndKey extends CalcButton {

    final ProCalcActivity activity;

    AndKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressAnd();
    }

}
