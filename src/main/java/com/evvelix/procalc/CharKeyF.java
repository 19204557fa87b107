/*
 * Calculator key that feeds the character 'F' into the calculator engine held by the owning
 * activity.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class CharKeyF extends CalcButton
{
   final ProCalcActivity activity;

   CharKeyF(ProCalcActivity activity, Drawable aIcon, int aTopHeight, Drawable aPressedIcon)
   {
      super(aIcon, aTopHeight, aPressedIcon);
      this.activity = activity;
   }

   @Override
   void press()
   {
      // Same route as the decimal-point key; only the character differs.
      activity.calculatorEngine.inputChar('F');
   }
}
