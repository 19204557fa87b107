/*
 * A key that asks the activity's calculator engine to show the sample standard deviation. The
 * activity reference is used only to reach the engine.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class SampleSdButton extends CalcButton {
    final ProCalcActivity activity;

    SampleSdButton(final ProCalcActivity activity,
                    final Drawable up,
                    final int textColor,
                    final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Shows the sample standard deviation; no redraw here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressSampleSd();
    }
}
