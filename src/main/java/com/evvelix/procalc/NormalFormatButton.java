package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class ClearEntryButton extends CalcButton {
    final ProCalcActivity activity;

    ClearEntryButton(final ProCalcActivity activity,
                     final Drawable up,
                     final int textColor,
                     final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Clears only the current entry through the engine; the view is not redrawn here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressClearEntry();
    }
}
