/*
 * Calculator key whose press asks the owning activity to run program entry point 0.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class RunProgram0Key extends CalcButton
{
   final ProCalcActivity activity;

   RunProgram0Key(ProCalcActivity activity, Drawable aIcon, int aTopHeight, Drawable aPressedIcon)
   {
      super(aIcon, aTopHeight, aPressedIcon);
      this.activity = activity;
   }

   @Override
   void press()
   {
      // The index is passed unchanged; the activity decides what entry point 0 runs.
      activity.runProgramEntryPoint(0);
   }
}
