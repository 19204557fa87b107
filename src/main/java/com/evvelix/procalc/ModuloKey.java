/*
 * Each press goes through activity.calculatorEngine as it is at that moment; the icons and bottom
 * color are passed to CalcButton unchanged.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressModulo on the engine.
 */
class ModuloKey extends CalcButton {

    final ProCalcActivity activity;

    ModuloKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressModulo();
    }

}
