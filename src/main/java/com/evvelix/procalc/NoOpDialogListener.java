/*
 * Dialog click listener whose onClick runs no action, for buttons that need a listener but nothing
 * else.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class NoOpDialogListener  implements DialogInterface.OnClickListener
{

   final ProCalcActivity activity;

   NoOpDialogListener(ProCalcActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
   }
}
