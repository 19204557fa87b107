package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class ClearButton extends CalcButton {
    final ProCalcActivity activity;

    ClearButton(final ProCalcActivity activity,
                final Drawable up,
                final int textColor,
                final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Full clear through the engine; the view is not redrawn here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressClear();
    }
}
