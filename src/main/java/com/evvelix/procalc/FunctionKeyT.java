package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that forwards a press to the engine's functionKeyT handler.
 */
class FunctionKeyT extends CalcButton
{
   final ProCalcActivity activity;

   FunctionKeyT(ProCalcActivity activity, Drawable aIcon, int aTopHeight, Drawable aPressedIcon)
   {
      super(aIcon, aTopHeight, aPressedIcon);
      this.activity = activity;
   }

   @Override
   void press()
   {
      activity.calculatorEngine.functionKeyT();
   }
}
