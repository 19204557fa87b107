package com.evvelix.filemanager;

import android.content.DialogInterface;

/**
 * OK handler of the alert shown when the name of a new file is taken; it only closes the alert.
 */
class CreateFileExistsListener implements DialogInterface.OnClickListener
{
    final CreateFileListener parent;

    CreateFileExistsListener(CreateFileListener parent)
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
