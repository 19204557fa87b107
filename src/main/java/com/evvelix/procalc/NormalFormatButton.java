package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key bound to pressNormalFormat on the activity's engine. The engine is read fresh at each press,
 * and no view is touched.
 */
class NormalFormatButton extends CalcButton {
    final ProCalcActivity activity;

    NormalFormatButton(final ProCalcActivity activity,
                        final Drawable up,
                        final int textColor,
                        final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Resets the display to the normal format; the view is not redrawn here.
     */
    @Override
    void press() {
        activity.calculatorEngine.pressNormalFormat();
    }
}
