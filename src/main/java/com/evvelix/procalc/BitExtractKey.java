package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls complexOperation on the engine.
 */
class ComplexOperationKey extends CalcButton {

    final ProCalcActivity activity;

    ComplexOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.complexOperation();
    }

}
