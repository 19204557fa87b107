/*
 * Calculator key that feeds the decimal-point character into the calculator engine held by the
 * owning activity.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class CharKeyDot extends CalcButton
{
   final ProCalcActivity activity;

   CharKeyDot(ProCalcActivity activity, Drawable aIcon, int aTopHeight, Drawable aPressedIcon)
   {
      super(aIcon, aTopHeight, aPressedIcon);
      this.activity = activity;
   }

   @Override
   void press()
   {
      // Uses inputChar, the same route CharKeyF uses for 'F'.
      activity.calculatorEngine.inputChar('.');
   }
}
