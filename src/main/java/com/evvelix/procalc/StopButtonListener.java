/*
 * Stop button handler for the calling dialog: it clears the activity's running flag, which
 * RunningStateChecker returns at the script's next poll.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class StopButtonListener implements DialogInterface.OnClickListener
{
    final CallingKeyDialog dialog;

    StopButtonListener(CallingKeyDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialog.checker.runner.activity.running = false;
    }
}
