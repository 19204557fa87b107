package com.evvelix.filemanager;

import android.content.DialogInterface;

/**
 * OK handler of the alert shown when a new file cannot be created; it only closes the alert.
 */
class CreateFileFailedListener implements DialogInterface.OnClickListener
{
    final CreateFileListener parent;

    CreateFileFailedListener(CreateFileListener parent)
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
