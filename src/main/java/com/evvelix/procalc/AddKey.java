/*
 * Each press looks up activity.calculatorEngine again, so the key follows whatever engine the
 * activity holds; the icons and bottom color go to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressAdd on the engine.
 */
class AddKey extends CalcButton {

    final ProCalcActivity activity;

    AddKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressAdd();
    }

}
