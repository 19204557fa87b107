package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls complexBaseAltOperation on the engine.
 */
class ComplexBaseAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    ComplexBaseAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.complexBaseAltOperation();
    }

}
