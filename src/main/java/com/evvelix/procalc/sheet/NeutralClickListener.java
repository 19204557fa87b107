package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Neutral button of the exit dialog; the dialog closes and nothing else happens.
 */
class NeutralClickListener implements DialogInterface.OnClickListener
{
    final SheetActivity activity;

    NeutralClickListener(SheetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // No action
    }
}
