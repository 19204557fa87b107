package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls arrayOperation on the engine.
 */
class ArrayOperationKey extends CalcButton {

    final ProCalcActivity activity;

    ArrayOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.arrayOperation();
    }

}
