/*
 * A key that asks the activity's calculator engine to show the sum of squared samples. The
 * activity reference is used only to reach that engine.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class SumOfSquaresButton extends CalcButton {
    final ProCalcActivity activity;

    SumOfSquaresButton(final ProCalcActivity activity,
                        final Drawable up,
                        final int textColor,
                        final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Shows the sum of the squared samples; no redraw here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressSumOfSquares();
    }
}
