/*
 * A key that asks the activity's calculator engine to show the variance of the samples. The
 * activity reference is used only to reach that engine.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class VarianceButton extends CalcButton {
    final ProCalcActivity activity;

    VarianceButton(final ProCalcActivity activity,
                    final Drawable up,
                    final int textColor,
                    final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Shows the variance of the samples; no redraw here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressVariance();
    }
}
