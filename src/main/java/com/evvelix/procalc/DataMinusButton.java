package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class DataMinusButton extends CalcButton {
    final ProCalcActivity activity;

    DataMinusButton(final ProCalcActivity activity,
                     final Drawable up,
                     final int textColor,
                     final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Removes the current value from the statistics samples; no redraw is requested here.
     */
    @Override
    void press() {
        // calculatorEngine is read from the activity at press time, so the engine must be set
        // before the first press.
        activity.calculatorEngine.pressDataMinus();
    }
}
