package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls logAltOperation on the engine.
 */
class LogAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    LogAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.logAltOperation();
    }

}
