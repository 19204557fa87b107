/*
 * Every press reads activity.calculatorEngine anew instead of using a stored engine; the icons and
 * bottom color are handed to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressNor on the engine.
 */
class NorKey extends CalcButton {

    final ProCalcActivity activity;

    NorKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressNor();
    }

}
