/*
 * The engine is read from the activity every time the key is pressed, not kept here; the icons and
 * bottom color are handed to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressReciprocal on the engine.
 */
class ReciprocalKey extends CalcButton {

    final ProCalcActivity activity;

    ReciprocalKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressReciprocal();
    }

}
