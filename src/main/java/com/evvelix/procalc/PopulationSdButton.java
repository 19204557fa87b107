/*
 * A key that asks the activity's calculator engine to show the population standard deviation of
 * the samples. The activity reference is used only to reach that engine.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class PopulationSdButton extends CalcButton {
    final ProCalcActivity activity;

    PopulationSdButton(final ProCalcActivity activity,
                        final Drawable up,
                        final int textColor,
                        final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Shows the population standard deviation; no redraw here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressPopulationSd();
    }
}
