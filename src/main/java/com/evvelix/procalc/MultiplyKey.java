/*
 * The engine is looked up through the activity on each press, not stored in the key; the icons and
 * bottom color go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressMultiply on the engine.
 */
class MultiplyKey extends CalcButton {

    final ProCalcActivity activity;

    MultiplyKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressMultiply();
    }

}
