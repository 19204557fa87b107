/*
 * Holds the activity, not the engine, so each press looks up the current engine; the icons and
 * bottom color go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressOr on the engine.
 */
class OrKey extends CalcButton {

    final ProCalcActivity activity;

    OrKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressOr();
    }

}
