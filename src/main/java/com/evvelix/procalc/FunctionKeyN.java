package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that forwards a press to the engine's functionKeyN handler.
 */
class FunctionKeyN extends CalcButton
{
   final ProCalcActivity activity;

   FunctionKeyN(ProCalcActivity activity, Drawable aIcon, int aTopHeight, Drawable aPressedIcon)
   {
      super(aIcon, aTopHeight, aPressedIcon);
      this.activity = activity;
   }

   @Override
   void press()
   {
      activity.calculatorEngine.functionKeyN();
   }
}
