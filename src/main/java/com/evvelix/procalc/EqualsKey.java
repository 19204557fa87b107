/*
 * Each press reaches the engine through the activity field at that moment rather than a stored
 * reference; the icons and bottom color go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressEquals on the engine.
 */
class EqualsKey extends CalcButton {

    final ProCalcActivity activity;

    EqualsKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressEquals();
    }

}
