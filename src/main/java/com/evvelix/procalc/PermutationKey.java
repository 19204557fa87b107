package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls auxAltOperation on the engine.
 */
class AuxAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    AuxAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.auxAltOperation();
    }

}
