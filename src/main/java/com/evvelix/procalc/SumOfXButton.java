/*
 * A key that asks the activity's calculator engine to show the sum of the samples. The activity
 * reference is used only to reach the engine.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class SumOfXButton extends CalcButton {
    final ProCalcActivity activity;

    SumOfXButton(final ProCalcActivity activity,
                  final Drawable up,
                  final int textColor,
                  final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Shows the sum of the samples; no redraw here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressSumOfX();
    }
}
