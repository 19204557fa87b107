/*
 * Calculator key whose press asks the owning activity to run program entry point 3.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class RunProgram3Key extends CalcButton
{
   final ProCalcActivity activity;

   RunProgram3Key(ProCalcActivity activity, Drawable aIcon, int aTopHeight, Drawable aPressedIcon)
   {
      super(aIcon, aTopHeight, aPressedIcon);
      this.activity = activity;
   }

   @Override
   void press()
   {
      // The index is passed unchanged; the activity decides what entry point 3 runs.
      activity.runProgramEntryPoint(3);
   }
}
