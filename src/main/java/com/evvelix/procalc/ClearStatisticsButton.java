package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class ClearMemoryButton extends CalcButton {
    final ProCalcActivity activity;

    ClearMemoryButton(final ProCalcActivity activity,
                      final Drawable up,
                      final int textColor,
                      final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Clears memory through the engine; the view is not redrawn here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressClearMemory();
    }
}
