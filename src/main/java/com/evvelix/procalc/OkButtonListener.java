/*
 * OK handler for the output dialog; it adds no action of its own, and the dialog closes through
 * AlertDialog's default button handling.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class OkButtonListener implements DialogInterface.OnClickListener
{
    final ShowOutputDialog dialog;

    OkButtonListener(ShowOutputDialog showOutputDialog)
    {
        this.dialog = showOutputDialog;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Nothing special
    }
}
