package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that passes its press to keyAction5 on the engine owned by the activity.
 */
class KeyAction5 extends CalcButton
{
    final ProCalcActivity activity;

    KeyAction5(ProCalcActivity activity, Drawable labelDrawable, int background, Drawable pressedDrawable)
    {
        super(labelDrawable, background, pressedDrawable);
        this.activity = activity;
    }

    @Override
    void press()
    {
        activity.calculatorEngine.keyAction5();
    }
}
