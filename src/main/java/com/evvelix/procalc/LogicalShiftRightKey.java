package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls vectorOperation on the engine.
 */
class VectorOperationKey extends CalcButton {

    final ProCalcActivity activity;

    VectorOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.vectorOperation();
    }

}
