package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class ExpButton extends CalcButton {
    final ProCalcActivity activity;

    ExpButton(final ProCalcActivity activity,
              final Drawable up,
              final int textColor,
              final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Passes the exponent key to the engine; no redraw here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressExp();
    }
}
