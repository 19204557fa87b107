/*
 * Switches the calculator engine to binary and refreshes the keypad and display to match.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class BinaryModeButton extends CalcButton {
    final ProCalcActivity activity;

    BinaryModeButton(final ProCalcActivity activity,
                     final Drawable up,
                     final int textColor,
                     final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    @Override
    void press() {
        activity.calculatorEngine.setNumberBase(NumberBase.BINARY);
        // The base is set first, then the keys are laid out again and a redraw is queued;
        // postInvalidate may be called from any thread.
        activity.layoutButtons(null);
        activity.calculatorView.postInvalidate();
    }
}
