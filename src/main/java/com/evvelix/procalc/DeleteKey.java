package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key with no top icon that calls compactOperation.
 */
class CompactOperationKey extends CalcButton {

    final ProCalcActivity activity;

    CompactOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor) {
        super(pressedIcon, bottomColor);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.compactOperation();
    }

}
