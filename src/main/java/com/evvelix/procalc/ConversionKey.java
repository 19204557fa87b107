package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls conversion on the engine.
 */
class ConversionKey extends CalcButton {

    final ProCalcActivity activity;

    ConversionKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.conversion();
    }

}
