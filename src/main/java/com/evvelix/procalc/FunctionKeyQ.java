package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that forwards a press to the engine's functionKeyQ handler.
 */
class FunctionKeyQ extends CalcButton
{
   final ProCalcActivity activity;

   FunctionKeyQ(ProCalcActivity activity, Drawable aIcon, int aTopHeight, Drawable aPressedIcon)
   {
      super(aIcon, aTopHeight, aPressedIcon);
      this.activity = activity;
   }

   @Override
   void press()
   {
      activity.calculatorEngine.functionKeyQ();
   }
}
