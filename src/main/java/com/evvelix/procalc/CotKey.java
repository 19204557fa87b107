package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that passes its press to pressCot on the engine owned by the activity.
 */
class CotKey extends CalcButton
{
    final ProCalcActivity activity;

    CotKey(ProCalcActivity activity, Drawable labelDrawable, int background, Drawable pressedDrawable)
    {
        super(labelDrawable, background, pressedDrawable);
        this.activity = activity;
    }

    @Override
    void press()
    {
        // calculatorEngine is read through the activity on each press, so it must be set before
        // any press.
        activity.calculatorEngine.pressCot();
    }
}
