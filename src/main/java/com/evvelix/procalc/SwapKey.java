/*
 * The buttonColor argument becomes CalcButton's bottom color; each press reads the engine from the
 * activity rather than a stored reference.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressSwap on the engine.
 */
class SwapKey extends CalcButton {

    final ProCalcActivity activity;

    SwapKey(ProCalcActivity activity, Drawable pressedIcon, int buttonColor, Drawable topIcon) {
        super(pressedIcon, buttonColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressSwap();
    }

}
