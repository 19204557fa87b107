package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls seriesOperation on the engine.
 */
class SeriesOperationKey extends CalcButton {

    final ProCalcActivity activity;

    SeriesOperationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.seriesOperation();
    }

}
