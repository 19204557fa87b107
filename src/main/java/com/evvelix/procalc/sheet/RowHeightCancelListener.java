package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Cancel on the row height dialog; the dialog closes and nothing changes.
 */
class RowHeightCancelListener implements DialogInterface.OnClickListener
{
    final SheetActivity activity;

    RowHeightCancelListener(SheetActivity activity)
    {
        this.activity = activity;
    }

    /**
     * No row size is touched; the dialog simply closes.
     */
    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // No action
    }
}
