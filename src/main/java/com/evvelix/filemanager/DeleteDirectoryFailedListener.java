package com.evvelix.filemanager;

import android.content.DialogInterface;

/**
 * OK handler of the alert shown when the current folder cannot be deleted; it only closes the alert.
 */
class DeleteDirectoryFailedListener implements DialogInterface.OnClickListener
{
    final DeleteDirectoryListener parent;

    DeleteDirectoryFailedListener(DeleteDirectoryListener parent)
    {
        this.parent = parent;
    }

    /**
     * Empty: the alert closes itself when its button is pressed, so nothing is left to do.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
