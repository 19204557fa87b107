package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls arrayAltOperation on the engine.
 */
class ArrayAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    ArrayAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.arrayAltOperation();
    }

}
