package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls hexOperation on the engine.
 */
class HexOperationKey extends CalcButton {

    final ProCalcActivity activity;

    HexOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.hexOperation();
    }

}
