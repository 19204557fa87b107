/*
 * OK button of the save error alert: closes the task's activity after a failed save.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

class SaveErrorOkListener implements DialogInterface.OnClickListener
{
    final SaveFileTask task;

    SaveErrorOkListener(SaveFileTask task)
    {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        task.activity.finish();
    }
}
