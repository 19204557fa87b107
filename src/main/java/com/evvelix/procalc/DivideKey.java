package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls seriesAltOperation on the engine.
 */
class SeriesAltOperationKey extends CalcButton {

    final ProCalcActivity activity;

    SeriesAltOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.seriesAltOperation();
    }

}
