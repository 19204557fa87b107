/*
 * Handles the running dialog's stop button by clearing the activity's running flag, which
 * RunStateChecker returns on its next check.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class StopClickListener implements DialogInterface.OnClickListener {
	
	final RunningDialogShower creator;
	
	StopClickListener(RunningDialogShower creator) {
		this.creator = creator;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
		creator.checker.runner.activity.running = false;
    }

}
