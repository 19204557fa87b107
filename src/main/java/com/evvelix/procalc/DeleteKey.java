/*
 * Uses the CalcButton constructor without a top icon, so getIcon is null unless set later; the
 * engine is read from the activity on every press.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key with no top icon that calls pressDelete.
 */
class DeleteKey extends CalcButton {

    final ProCalcActivity activity;

    DeleteKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor) {
        super(pressedIcon, bottomColor);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressDelete();
    }

}
