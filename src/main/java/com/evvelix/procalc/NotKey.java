/*
 * The engine is reached through the activity at press time; the pressed icon, bottom color and top
 * icon are given to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressNot on the engine.
 */
class NotKey extends CalcButton {

    final ProCalcActivity activity;

    NotKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressNot();
    }

}
