package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls groupOperation on the engine.
 */
class GroupOperationKey extends CalcButton {

    final ProCalcActivity activity;

    GroupOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.groupOperation();
    }

}
