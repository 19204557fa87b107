/*
 * Positive button of a confirmation dialog; pressing it goes on to the activity's open-file step,
 * with nothing else done here.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener
{
    final SheetActivity activity;

    ConfirmClickListener(SheetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        activity.openFile();                     // Confirm exit
    }
}
