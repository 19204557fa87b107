/*
 * The engine is reached through the activity at press time rather than stored here; the icons and
 * bottom color are passed to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressBitExtract on the engine.
 */
class BitExtractKey extends CalcButton {

    final ProCalcActivity activity;

    BitExtractKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressBitExtract();
    }

}
