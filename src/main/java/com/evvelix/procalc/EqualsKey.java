package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls flagAltOperation on the engine.
 */
class FlagAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    FlagAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.flagAltOperation();
    }

}
