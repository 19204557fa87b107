/*
 * Key that passes the fixed value 9.80665 to the engine's enterConstant, reaching the engine
 * through the activity on every press.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class GravityConstantKey extends CalcButton {

    final ProCalcActivity activity;

    GravityConstantKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.enterConstant(9.80665);
    }

}
