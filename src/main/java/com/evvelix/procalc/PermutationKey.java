/*
 * Each press reaches the engine through activity.calculatorEngine at that moment rather than a
 * stored reference; the icons and bottom color are passed to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressPermutation on the engine.
 */
class PermutationKey extends CalcButton {

    final ProCalcActivity activity;

    PermutationKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressPermutation();
    }

}
