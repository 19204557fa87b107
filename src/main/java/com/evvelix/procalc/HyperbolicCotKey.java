package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that passes its press to pressHyperbolicCot on the engine owned by the activity.
 */
class HyperbolicCotKey extends CalcButton
{
    final ProCalcActivity activity;

    HyperbolicCotKey(ProCalcActivity activity, Drawable labelDrawable, int background, Drawable pressedDrawable)
    {
        super(labelDrawable, background, pressedDrawable);
        this.activity = activity;
    }

    @Override
    void press()
    {
        // The engine is read through the activity on each press, so it must be set before any key
        // is used.
        activity.calculatorEngine.pressHyperbolicCot();
    }
}
