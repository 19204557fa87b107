package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls memoryOperation on the engine.
 */
class MemoryOperationKey extends CalcButton {

    final ProCalcActivity activity;

    MemoryOperationKey(ProCalcActivity activity, Drawable pressedIcon, int buttonColor, Drawable topIcon) {
        super(pressedIcon, buttonColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.memoryOperation();
    }

}
