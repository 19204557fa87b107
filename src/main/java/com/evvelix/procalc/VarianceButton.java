package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class SaveButton extends CalcButton {
    final ProCalcActivity activity;

    SaveButton(final ProCalcActivity activity,
               final Drawable up,
               final int textColor,
               final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Stores through the engine's save action; no redraw here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressSave();
    }
}
