package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that passes its press to pressHyperbolicCsc on the engine owned by the activity.
 */
class HyperbolicCscKey extends CalcButton
{
    final ProCalcActivity activity;

    HyperbolicCscKey(ProCalcActivity activity, Drawable labelDrawable, int background, Drawable pressedDrawable)
    {
        super(labelDrawable, background, pressedDrawable);
        this.activity = activity;
    }

    @Override
    void press()
    {
        // calculatorEngine is looked up on every press, so the engine must be set before the first
        // press.
        activity.calculatorEngine.pressHyperbolicCsc();
    }
}
