package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that passes its press to pressRoot on the engine owned by the activity.
 */
class RootKey extends CalcButton
{
    final ProCalcActivity activity;

    RootKey(ProCalcActivity activity, Drawable labelDrawable, int background, Drawable pressedDrawable)
    {
        super(labelDrawable, background, pressedDrawable);
        this.activity = activity;
    }

    @Override
    void press()
    {
        // The engine is reached through the activity on each press, so whichever engine the
        // activity holds then gets the call.
        activity.calculatorEngine.pressRoot();
    }
}
