package com.evvelix.procalc;

/**
 * Checks for null again on the UI thread, because the dialog may already be gone by the time this
 * runs.
 */
class DismissDialogTask implements Runnable
{
    final ProgramRunner2 runner;

    DismissDialogTask(ProgramRunner2 runner)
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
