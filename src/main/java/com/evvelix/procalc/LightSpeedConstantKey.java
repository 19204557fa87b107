/*
 * Key that passes the fixed value 299792458.0 to the engine's enterConstant, looking the engine up
 * through the activity at press time.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class LightSpeedConstantKey extends CalcButton {

    final ProCalcActivity activity;

    LightSpeedConstantKey(ProCalcActivity activity, Drawable pressedIcon, int bottomColor, Drawable topIcon) {
        super(pressedIcon, bottomColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.enterConstant(299792458.0);
    }

}
