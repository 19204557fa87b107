package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls baseAltOperation on the engine.
 */
class BaseAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    BaseAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.baseAltOperation();
    }

}
