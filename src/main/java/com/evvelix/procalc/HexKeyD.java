/*
 * Calculator key that, when pressed, enters the hex digit 'D' through enterHexDigit on the engine
 * held by the activity it was built with.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class HexKeyD extends CalcButton
{
    final ProCalcActivity activity;

    HexKeyD(ProCalcActivity activity, Drawable labelDrawable, int background, Drawable pressedDrawable)
    {
        super(labelDrawable, background, pressedDrawable);
        this.activity = activity;
    }

    @Override
    void press()
    {
        activity.calculatorEngine.enterHexDigit('D');
    }
}
