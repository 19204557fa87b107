package com.evvelix.filemanager;

import android.content.DialogInterface;

/**
 * OK handler of the alert shown when a new folder cannot be created; it only closes the alert.
 */
class CreateFolderFailedListener implements DialogInterface.OnClickListener
{
    final CreateFolderListener parent;

    CreateFolderFailedListener(CreateFolderListener parent)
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
