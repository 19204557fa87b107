package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Key that opens the program options for slot 3; the index is passed unchanged to the activity.
 */
class ProgramOptions3Key extends CalcButton
{
   final ProCalcActivity activity;

   ProgramOptions3Key(ProCalcActivity activity, Drawable aIcon, int aTopHeight, Drawable aPressedIcon)
   {
      super(aIcon, aTopHeight, aPressedIcon);
      this.activity = activity;
   }

   @Override
   void press()
   {
      // The slot number is fixed in each class, so adding a slot needs a new key class.
      activity.showProgramOptions(3);
   }
}
