package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls statAltOperation on the engine.
 */
class StatAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    StatAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.statAltOperation();
    }

}
