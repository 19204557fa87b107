package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class ClearStatisticsButton extends CalcButton {
    final ProCalcActivity activity;

    ClearStatisticsButton(final ProCalcActivity activity,
                           final Drawable up,
                           final int textColor,
                           final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Clears the statistics, the expression and the entry; the view is not redrawn here.
     */
    @Override
    void press() {
        // The engine is read from the activity on each press, so it must be set before the first
        // press.
        activity.calculatorEngine.pressClearStatistics();
    }
}
