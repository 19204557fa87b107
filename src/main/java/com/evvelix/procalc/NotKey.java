package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls hexAltOperation on the engine.
 */
class HexAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    HexAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.hexAltOperation();
    }

}
