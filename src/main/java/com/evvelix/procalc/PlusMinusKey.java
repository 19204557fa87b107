/*
 * Keeps the owning activity, so the engine is looked up on each press; the pressed icon, bottom
 * color and top icon go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressPlusMinus on the engine.
 */
class PlusMinusKey extends CalcButton {

    final ProCalcActivity activity;

    PlusMinusKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressPlusMinus();
    }

}
