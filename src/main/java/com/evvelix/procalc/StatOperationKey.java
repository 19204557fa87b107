package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls statOperation on the engine.
 */
class StatOperationKey extends CalcButton {

    final ProCalcActivity activity;

    StatOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.statOperation();
    }

}
