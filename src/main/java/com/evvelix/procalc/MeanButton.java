package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class LogButton extends CalcButton {
    final ProCalcActivity activity;

    LogButton(final ProCalcActivity activity,
              final Drawable up,
              final int textColor,
              final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Passes the log key to the engine; no redraw here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressLog();
    }
}
