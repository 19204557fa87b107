package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class DataPlusButton extends CalcButton {
    final ProCalcActivity activity;

    DataPlusButton(final ProCalcActivity activity,
                    final Drawable up,
                    final int textColor,
                    final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Adds the current value to the statistics samples; the view is not redrawn here.
     */
    @Override
    void press() {
        // The engine is read through the activity on each press, so it must exist before any
        // press.
        activity.calculatorEngine.pressDataPlus();
    }
}
