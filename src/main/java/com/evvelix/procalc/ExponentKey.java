package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls toggleFlag(true) on the engine.
 */
class ToggleFlagKey extends CalcButton {

    final ProCalcActivity activity;

    ToggleFlagKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.toggleFlag(true);
    }

}
