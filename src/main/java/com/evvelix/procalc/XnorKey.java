/*
 * Holds the activity rather than the engine, so each press uses the current
 * activity.calculatorEngine; the icons and bottom color go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressXnor on the engine.
 */
class XnorKey extends CalcButton {

    final ProCalcActivity activity;

    XnorKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressXnor();
    }

}
