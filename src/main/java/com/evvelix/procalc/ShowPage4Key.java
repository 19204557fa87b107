package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that runs program entry point 4 through the activity, not the calculator engine directly.
 */
class ShowPage4Key extends CalcButton
{
   final ProCalcActivity activity;

   ShowPage4Key(ProCalcActivity activity, Drawable aIcon, int aTopHeight, Drawable aPressedIcon)
   {
      super(aIcon, aTopHeight, aPressedIcon);
      this.activity = activity;
   }

   @Override
   void press()
   {
      activity.runProgramEntryPoint(4);
   }
}
