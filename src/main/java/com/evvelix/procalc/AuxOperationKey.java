package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls auxOperation on the engine.
 */
class AuxOperationKey extends CalcButton {

    final ProCalcActivity activity;

    AuxOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.auxOperation();
    }

}
