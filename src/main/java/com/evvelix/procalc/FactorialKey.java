package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls helperOperation on the engine.
 */
class HelperOperationKey extends CalcButton {

    final ProCalcActivity activity;

    HelperOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.helperOperation();
    }

}
