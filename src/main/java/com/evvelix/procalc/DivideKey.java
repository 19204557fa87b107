/*
 * The engine is not stored here; each press goes through activity.calculatorEngine, and the icons
 * and bottom color are handed to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressDivide on the engine.
 */
class DivideKey extends CalcButton {

    final ProCalcActivity activity;

    DivideKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressDivide();
    }

}
