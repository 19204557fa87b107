package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

import java.io.File;

// Handles the confirmation to overwrite an existing file
class OverwriteYesListener implements DialogInterface.OnClickListener
{
    /**
     * Yes on the overwrite prompt: saves with the owner's format.
     */
    final SaveFileCallback owner;
    final File file;

    // Constructor
    OverwriteYesListener(SaveFileCallback owner, File file)
    {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // Save the file
        owner.activity.saveToFile(file, owner.format, false);
    }
}
