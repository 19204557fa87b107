package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls logOperation on the engine.
 */
class LogOperationKey extends CalcButton {

    final ProCalcActivity activity;

    LogOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.logOperation();
    }

}
