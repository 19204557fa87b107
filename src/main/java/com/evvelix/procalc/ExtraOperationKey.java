package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls extraOperation on the engine.
 */
class ExtraOperationKey extends CalcButton {

    final ProCalcActivity activity;

    ExtraOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.extraOperation();
    }

}
