/*
 * Runs on the UI thread to show a program's collected output as scrollable text in a dialog with
 * an OK button.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;
import android.widget.ScrollView;
import android.widget.TextView;

import com.visualisationsystems.procalc.R;

class OutputDialogShower implements Runnable {
	
	final ProgramRunner runner;
	
	OutputDialogShower(ProgramRunner runner) {
		this.runner = runner;
	}
	
	@Override
	public void run() {
		TextView dialogView = new TextView(runner.activity);
		dialogView.setText(runner.activity.outputBuffer);
		ScrollView scrollView = new ScrollView(runner.activity);
		scrollView.addView(dialogView);
		AlertDialog.Builder builder = new AlertDialog.Builder(runner.activity);
		builder.setTitle(R.string.program_output);
		builder.setView(scrollView);
		builder.setPositiveButton(android.R.string.ok, new OutputOkListener(this));
		builder.show();
		// Cleared once its text is in the view; ProgramRunner appends to this field and reads its
		// length, so it must hold a buffer again before another run ends.
		runner.activity.outputBuffer = null;
    }
	
}
