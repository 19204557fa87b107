package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that passes its press to pressExponential on the engine owned by the activity.
 */
class ExponentialKey extends CalcButton
{
    final ProCalcActivity activity;

    ExponentialKey(ProCalcActivity activity, Drawable labelDrawable, int background, Drawable pressedDrawable)
    {
        super(labelDrawable, background, pressedDrawable);
        this.activity = activity;
    }

    @Override
    void press()
    {
        // calculatorEngine is read from the activity at press time, so the engine must be set
        // before any press.
        activity.calculatorEngine.pressExponential();
    }
}
