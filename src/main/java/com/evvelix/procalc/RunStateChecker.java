package com.evvelix.procalc;

import com.evvelix.script.RunningChecker;
import com.evvelix.util.Logger;

/**
 * Tells the math code whether the current program should keep running. On the
 * first call it brings up, on the UI thread, a dialog giving the chance of
 * stopping the program.
 */
class RunStateChecker implements RunningChecker {
	
	final ProgramRunner runner;
	
	RunStateChecker(ProgramRunner runner) {
		this.runner = runner;
	}
	
	/**
	 * Called repeatedly by the math code; only the first call, while stopRequested is false, posts
	 * the running dialog.
	 */
	@Override
    public boolean isRunning() {
		if (!runner.activity.stopRequested) {
			runner.activity.runOnUiThread(new RunningDialogShower(this));
			// Set on this thread straight after posting, so later calls do not post a second
			// dialog.
			runner.activity.stopRequested = true;
		}
		Logger.log(runner.activity.TAG,
				"*** isRunning=" + runner.activity.running);
		return runner.activity.running;
	}
}
