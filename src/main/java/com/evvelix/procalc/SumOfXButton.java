package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class HypButton extends CalcButton {
    final ProCalcActivity activity;

    HypButton(final ProCalcActivity activity,
              final Drawable up,
              final int textColor,
              final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Toggles the hyperbolic state in the engine; no redraw here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressHyp();
    }
}
