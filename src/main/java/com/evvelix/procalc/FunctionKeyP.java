package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that forwards a press to the engine's functionKeyP handler.
 */
class FunctionKeyP extends CalcButton
{
   final ProCalcActivity activity;

   FunctionKeyP(ProCalcActivity activity, Drawable aIcon, int aTopHeight, Drawable aPressedIcon)
   {
      super(aIcon, aTopHeight, aPressedIcon);
      this.activity = activity;
   }

   @Override
   void press()
   {
      activity.calculatorEngine.functionKeyP();
   }
}
