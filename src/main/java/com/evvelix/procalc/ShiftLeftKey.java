package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls complexBaseOperation on the engine.
 */
class ComplexBaseOperationKey extends CalcButton {

    final ProCalcActivity activity;

    ComplexBaseOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.complexBaseOperation();
    }

}
