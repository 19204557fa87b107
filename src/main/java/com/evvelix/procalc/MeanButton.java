/*
 * A key that asks the activity's calculator engine to show the mean. The activity reference is
 * used only to reach that engine.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class MeanButton extends CalcButton {
    final ProCalcActivity activity;

    MeanButton(final ProCalcActivity activity,
                final Drawable up,
                final int textColor,
                final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Shows the mean of the samples; no redraw here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressMean();
    }
}
