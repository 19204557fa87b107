package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls baseOperation on the engine.
 */
class BaseOperationKey extends CalcButton {

    final ProCalcActivity activity;

    BaseOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.baseOperation();
    }

}
