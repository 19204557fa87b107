/*
 * Blank keypad key: it has an icon and a top height but no pressed icon, and pressing it does
 * nothing.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class EmptyKey extends CalcButton
{
   final ProCalcActivity activity;

   EmptyKey(ProCalcActivity activity, Drawable aIcon, int aTopHeight)
   {
      // Uses the two-argument CalcButton constructor, so no pressed image is supplied.
      super(aIcon, aTopHeight);
      this.activity = activity;
   }

   @Override
   void press()
   {
   }
}
