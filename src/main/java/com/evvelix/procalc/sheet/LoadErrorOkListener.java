/*
 * OK button of the load error alert: closes the task's activity, so a failed load ends the screen.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

class LoadErrorOkListener implements DialogInterface.OnClickListener
{
    final LoadFileTask task;

    LoadErrorOkListener(LoadFileTask task)
    {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        task.activity.finish();
    }
}
