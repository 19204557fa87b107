package com.evvelix.filemanager;

import android.content.DialogInterface;

/**
 * OK handler of the alert shown when a selected item cannot be deleted through FileHelper; it only closes the alert.
 */
class HelperDeleteFailedListener implements DialogInterface.OnClickListener
{
    final DeleteConfirmListener parent;

    HelperDeleteFailedListener(DeleteConfirmListener parent)
    {
        this.parent = parent;
    }

    /**
     * Empty on purpose: an alert button click already dismisses the alert, so nothing is left to
     * do here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
