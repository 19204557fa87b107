package com.evvelix.filemanager;

import android.content.DialogInterface;

/**
 * OK handler of the alert shown when a selected item cannot be deleted; it only closes the alert.
 */
class DeleteFailedListener implements DialogInterface.OnClickListener
{
    final DeleteConfirmListener parent;

    DeleteFailedListener(DeleteConfirmListener parent)
    {
        this.parent = parent;
    }

    /**
     * Empty: pressing the button already closes the alert.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
