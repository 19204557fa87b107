/*
 * Switches the calculator engine into the statistics base and refreshes the keypad and display,
 * the same way as the number-base buttons.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class StatsModeButton extends CalcButton {
    final ProCalcActivity activity;

    StatsModeButton(final ProCalcActivity activity,
                    final Drawable up,
                    final int textColor,
                    final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.setNumberBase(NumberBase.STATS);
        // The base changes first, then the keys are laid out again and a redraw is queued through
        // postInvalidate.
        activity.layoutButtons(null);
        activity.calculatorView.postInvalidate();
    }
}
