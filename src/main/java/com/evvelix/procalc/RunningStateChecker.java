/*
 * Polled by the script engine during a run. The first poll posts the calling dialog once, guarded
 * by stopRequested. Each poll returns the activity's running flag, which the dialog's stop button
 * clears.
 */
package com.evvelix.procalc;

import com.evvelix.script.RunningChecker;
import com.evvelix.util.Logger;

class RunningStateChecker implements RunningChecker
{
    final KeyNameRunner runner;

    RunningStateChecker(KeyNameRunner runner)
    {
        this.runner = runner;
    }

    @Override
    public boolean isRunning()
    {
        if (!runner.activity.stopRequested)
        {
            runner.activity.runOnUiThread(new CallingKeyDialog(this));
            runner.activity.stopRequested = true;
        }

        Logger.log(runner.activity.TAG, "*** isRunning=" + runner.activity.running);
        return runner.activity.running;
    }
}
