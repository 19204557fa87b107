package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls vectorAltOperation on the engine.
 */
class VectorAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    VectorAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.vectorAltOperation();
    }

}
