/*
 * Switches the calculator engine to decimal and refreshes the keypad and display, the same way as
 * the other number-base buttons.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class DecimalModeButton extends CalcButton {
    final ProCalcActivity activity;

    DecimalModeButton(final ProCalcActivity activity,
                      final Drawable up,
                      final int textColor,
                      final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.setNumberBase(NumberBase.DECIMAL);
        // The base changes first, then the keys are laid out again and a redraw is queued through
        // postInvalidate.
        activity.layoutButtons(null);
        activity.calculatorView.postInvalidate();
    }
}
