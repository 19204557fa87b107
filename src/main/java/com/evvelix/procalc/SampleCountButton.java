package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class InverseButton extends CalcButton {
    final ProCalcActivity activity;

    InverseButton(final ProCalcActivity activity,
                  final Drawable up,
                  final int textColor,
                  final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Toggles the inverse state in the engine; no redraw is requested here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressInverse();
    }

}
