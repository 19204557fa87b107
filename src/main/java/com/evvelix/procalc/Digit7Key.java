package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that forwards a press to the engine's pressDigit7 handler.
 */
class Digit7Key extends CalcButton
{
   final ProCalcActivity activity;

   Digit7Key(ProCalcActivity activity, Drawable aIcon, int aTopHeight, Drawable aPressedIcon)
   {
      super(aIcon, aTopHeight, aPressedIcon);
      this.activity = activity;
   }

   @Override
   void press()
   {
      // The engine is read through the activity on each press, so it must be set first.
      activity.calculatorEngine.pressDigit7();
   }
}
