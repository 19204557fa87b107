package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that forwards a press to the engine's functionKeyR handler.
 */
class FunctionKeyR extends CalcButton
{
   final ProCalcActivity activity;

   FunctionKeyR(ProCalcActivity activity, Drawable aIcon, int aTopHeight, Drawable aPressedIcon)
   {
      super(aIcon, aTopHeight, aPressedIcon);
      this.activity = activity;
   }

   @Override
   void press()
   {
      activity.calculatorEngine.functionKeyR();
   }
}
