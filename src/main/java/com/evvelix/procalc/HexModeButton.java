package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class HexModeButton extends CalcButton {
    final ProCalcActivity activity;

    HexModeButton(final ProCalcActivity activity,
                  final Drawable up,
                  final int textColor,
                  final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    /**
     * Sets hexadecimal, relays out the keys for the new base, then asks the view to redraw from
     * any thread.
     */
    @Override
    void press() {
        activity.calculatorEngine.setNumberBase(NumberBase.HEXADECIMAL);
        activity.layoutButtons(null);
        activity.calculatorView.postInvalidate();
    }
}
