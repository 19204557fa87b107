/*
 * Cancel button of the save error alert: closes only the alert and leaves the activity open.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

class SaveErrorCancelListener implements DialogInterface.OnClickListener
{
    final SaveFileTask task;

    SaveErrorCancelListener(SaveFileTask task)
    {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // No action
    }
}
