/*
 * No button of the overwrite prompt: the dialog closes and nothing is saved.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

class OverwriteNoListener implements DialogInterface.OnClickListener
{
    final SaveFileCallback owner;

    // Constructor
    OverwriteNoListener(SaveFileCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // No action
    }
}
