/*
 * Cancel button of the text colour dialog: the dialog closes and no colour is applied to any cell.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

class TextColorCancelListener implements DialogInterface.OnClickListener
{
    final TextColorClickListener owner;

    // Constructor
    TextColorCancelListener(TextColorClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // No action
    }
}
