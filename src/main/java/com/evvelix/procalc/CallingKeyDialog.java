/*
 * Runs on the UI thread to show the dialog raised while a key's program runs, titled with the
 * key's number and offering a stop button. The dialog is stored on the activity so that
 * DismissDialogTask can close it later.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;

import com.visualisationsystems.procalc.R;

class CallingKeyDialog implements Runnable
{
    final RunningStateChecker checker;

    CallingKeyDialog(RunningStateChecker runningStateChecker)
    {
        this.checker = runningStateChecker;
    }

    public void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(checker.runner.activity);
        // keyIndex is zero-based, so key 0 is shown as key 1.
        builder.setTitle(String.format(checker.runner.activity.resources.getString(R.string.calling_keyname), checker.runner.keyIndex + 1));
        builder.setNegativeButton(R.string.stop_program, new StopButtonListener(this));
        checker.runner.activity.callingDialog = builder.create();
        checker.runner.activity.callingDialog.show();
    }
}
