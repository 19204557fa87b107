package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls complexAltOperation on the engine.
 */
class ComplexAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    ComplexAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.complexAltOperation();
    }

}
