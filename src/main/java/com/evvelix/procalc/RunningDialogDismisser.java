/*
 * On the UI thread, closes the running dialog if one exists and clears it and the canvas view from
 * the activity.
 */
package com.evvelix.procalc;

class RunningDialogDismisser implements Runnable {
	
	final ProgramRunner runner;
	
	RunningDialogDismisser(ProgramRunner runner) {
		this.runner = runner;
	}

	@Override
	public void run() {
		if (runner.activity.runningDialog != null) {
			runner.activity.runningDialog.dismiss();
			runner.activity.runningDialog = null;
			runner.activity.currentProgram = null;
		}
	}
	
}
