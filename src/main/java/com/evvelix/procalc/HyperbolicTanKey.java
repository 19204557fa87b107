package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that passes its press to pressHyperbolicTan on the engine owned by the activity.
 */
class HyperbolicTanKey extends CalcButton
{
    final ProCalcActivity activity;

    HyperbolicTanKey(ProCalcActivity activity, Drawable labelDrawable, int background, Drawable pressedDrawable)
    {
        // The three appearance arguments go to CalcButton unchanged, in the order received.
        super(labelDrawable, background, pressedDrawable);
        this.activity = activity;
    }

    @Override
    void press()
    {
        // The engine is read from the activity at each press, and no redraw happens here.
        activity.calculatorEngine.pressHyperbolicTan();
    }
}
