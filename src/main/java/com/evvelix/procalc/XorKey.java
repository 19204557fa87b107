/*
 * The engine is looked up through the activity every time the key is pressed; the pressed icon,
 * bottom color and top icon are handed to CalcButton.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls pressXor on the engine.
 */
class XorKey extends CalcButton {

    final ProCalcActivity activity;

    XorKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.pressXor();
    }

}
