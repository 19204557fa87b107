package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class RecallButton extends CalcButton {
    final ProCalcActivity activity;

    RecallButton(final ProCalcActivity activity,
                 final Drawable up,
                 final int textColor,
                 final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Recalls through the engine; no redraw here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressRecall();
    }
}
