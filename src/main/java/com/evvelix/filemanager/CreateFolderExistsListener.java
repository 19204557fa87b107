package com.evvelix.filemanager;

import android.content.DialogInterface;

/**
 * OK handler of the alert shown when the name of a new folder is taken; it only closes the alert.
 */
class CreateFolderExistsListener implements DialogInterface.OnClickListener
{
    final CreateFolderListener parent;

    CreateFolderExistsListener(CreateFolderListener parent)
    {
        this.parent = parent;
    }

    /**
     * Empty: the alert closes itself when its button is pressed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
