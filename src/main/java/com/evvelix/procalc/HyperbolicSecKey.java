package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that passes its press to pressHyperbolicSec on the engine owned by the activity.
 */
class HyperbolicSecKey extends CalcButton
{
    final ProCalcActivity activity;

    HyperbolicSecKey(ProCalcActivity activity, Drawable labelDrawable, int background, Drawable pressedDrawable)
    {
        super(labelDrawable, background, pressedDrawable);
        this.activity = activity;
    }

    @Override
    void press()
    {
        // The engine is read from the activity at press time, so it must exist before this key is
        // pressed.
        activity.calculatorEngine.pressHyperbolicSec();
    }
}
