package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class CopyButton extends CalcButton {
    final ProCalcActivity activity;

    CopyButton(final ProCalcActivity activity,
               final Drawable up,
               final int textColor,
               final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Copies through the engine; no redraw here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressCopy();
    }
}
