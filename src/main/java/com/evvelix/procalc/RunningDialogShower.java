package com.evvelix.procalc;

import android.app.AlertDialog;

import com.visualisationsystems.procalc.R;

/**
 * Displays a dialog while a ProCalc program is running to allow it to be
 * stopped, and to draw any graphics created by the program. This object is
 * created by {@link RunStateChecker}; the program itself runs in
 * {@link ProgramRunner}.
 */
class RunningDialogShower implements Runnable {
	
	final RunStateChecker checker;
	
	RunningDialogShower(RunStateChecker checker) {
		this.checker = checker;
	}
	
	/**
	 * Must run on the UI thread. The canvas is stored on the activity so the program can draw into
	 * it while the dialog is up.
	 */
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(checker.runner.activity);
		builder.setTitle(R.string.program_running);
		checker.runner.activity.currentProgram = new CanvasView(checker.runner.activity);
		builder.setView(checker.runner.activity.currentProgram);
		// Stop only clears the running flag; the program ends at its next isRunning check.
		builder.setNegativeButton(R.string.stop_program, new StopClickListener(this));
		checker.runner.activity.runningDialog = builder.create();
		checker.runner.activity.runningDialog.show();
	}

}
