package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that passes its press to pressInverseHyperbolicSin on the engine owned by the activity.
 */
class InverseHyperbolicSinKey extends CalcButton
{
    final ProCalcActivity activity;

    InverseHyperbolicSinKey(ProCalcActivity activity, Drawable labelDrawable, int background, Drawable pressedDrawable)
    {
        // The three appearance arguments go to CalcButton unchanged, in the order they were
        // received.
        super(labelDrawable, background, pressedDrawable);
        this.activity = activity;
    }

    @Override
    void press()
    {
        // The engine is read from the activity at each press, and this key does not redraw the
        // view.
        activity.calculatorEngine.pressInverseHyperbolicSin();
    }
}
