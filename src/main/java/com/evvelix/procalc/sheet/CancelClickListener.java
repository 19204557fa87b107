/*
 * Dialog button handler that does nothing when pressed, so the dialog simply closes; the stored
 * activity is never read here.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final SheetActivity activity;

    CancelClickListener(SheetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // No action
    }
}
