package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls bitAltOperation on the engine.
 */
class BitAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    BitAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.bitAltOperation();
    }

}
