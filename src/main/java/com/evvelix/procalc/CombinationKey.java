/*
 * Keeps the activity, not the engine, so each press reads activity.calculatorEngine anew; the
 * pressed icon, bottom color and top icon go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressCombination on the engine.
 */
class CombinationKey extends CalcButton {

    final ProCalcActivity activity;

    CombinationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressCombination();
    }

}
