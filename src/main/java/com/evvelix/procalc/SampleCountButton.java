package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Statistics key whose only action is to forward its press to the engine's pressSampleCount.
 */
class SampleCountButton extends CalcButton {
    final ProCalcActivity activity;

    SampleCountButton(final ProCalcActivity activity,
                       final Drawable up,
                       final int textColor,
                       final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Shows the number of statistics samples; no redraw is requested here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressSampleCount();
    }

}
