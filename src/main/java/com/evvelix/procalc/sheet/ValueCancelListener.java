package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Cancel on the value dialog; the dialog closes and nothing changes.
 */
class ValueCancelListener implements DialogInterface.OnClickListener
{
    final SheetActivity activity;

    ValueCancelListener(SheetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // No action
    }
}
