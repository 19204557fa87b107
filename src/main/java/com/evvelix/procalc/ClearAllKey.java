/*
 * Built with the two-argument CalcButton constructor, so getIcon returns null until setIcon is
 * called; each press reaches the engine through the activity.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key with no top icon that calls pressClearAll.
 */
class ClearAllKey extends CalcButton {

    final ProCalcActivity activity;

    ClearAllKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor) {
        super(pressedIcon, bottomColor);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressClearAll();
    }

}
