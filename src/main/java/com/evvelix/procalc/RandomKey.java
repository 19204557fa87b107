package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that calls settingsOperation on the engine.
 */
class SettingsOperationKey extends CalcButton {

    final ProCalcActivity activity;

    SettingsOperationKey(ProCalcActivity activity, Drawable pressedIcon, int buttonColor, Drawable topIcon) {
        super(pressedIcon, buttonColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.settingsOperation();
    }

}
