package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls bitOperation on the engine.
 */
class BitOperationKey extends CalcButton {

    final ProCalcActivity activity;

    BitOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.bitOperation();
    }

}
