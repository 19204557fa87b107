package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key with no top icon that calls compactAltOperation.
 */
class CompactAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    CompactAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor) {
        super(pressedIcon, bottomColor);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.compactAltOperation();
    }

}
