package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Cancel button of the discard-changes prompt; the dialog closes and nothing else happens.
 */
class DiscardCancelListener implements DialogInterface.OnClickListener
{
    final SheetActivity activity;

    DiscardCancelListener(SheetActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Nothing is discarded; the sheet is left as it was, and only the prompt closes.
     */
    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // No action
    }
}
