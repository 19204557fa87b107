/*
 * Closes the calling dialog on the UI thread and clears the activity's reference to it; does
 * nothing if no dialog is showing.
 */
package com.evvelix.procalc;

class DismissDialogTask implements Runnable
{
    final KeyNameRunner runner;

    DismissDialogTask(KeyNameRunner runner)
    {
        this.runner = runner;
    }

    public void run()
    {
        if (runner.activity.callingDialog != null)
        {
            runner.activity.callingDialog.dismiss();
            runner.activity.callingDialog = null;
        }
    }
}
