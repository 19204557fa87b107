/*
 * Executes a script on a worker thread after installing a run-state checker and a file base
 * directory, and clears the base directory afterwards. Each failure kind is turned into a one-line
 * message in the activity's output buffer. If the checker has posted the running dialog, a
 * dismisser is posted, and it is queued before the output dialog. The activity's runThread field
 * is cleared last.
 */
package com.evvelix.procalc;

import com.evvelix.core.ErrorType;
import com.evvelix.core.FormulaException;
import com.evvelix.core.validation.EvaluationException;
import com.evvelix.script.Function;
import com.evvelix.script.io.file.FileAccess;

/**
 * Runs a program on its own thread and collects any errors in the output
 * buffer, which is shown in a dialog once the program has finished.
 */
class ProgramRunner implements Runnable {
	   
	final ProCalcActivity activity;
	final Function program;
	
	ProgramRunner(ProCalcActivity activity, Function program) {
		this.activity = activity;
		this.program = program;
	}
	
	public void run() {
		// Installed before the program starts so run-state checks made during execute reach this
		// run's checker.
		com.evvelix.core.ProgramRunner.setRunningChecker(new RunStateChecker(this));
		try {
			// Script file access is resolved against the app's private files directory until the
			// finally block clears it.
			FileAccess.setBaseDirectory(activity.getFilesDir());
			activity.calculatorEngine.execute(program);
			// Redraw happens only on success; every failure path writes to the output buffer
			// instead.
			activity.calculatorView.postInvalidate();
		} catch (FormulaException e) {
			String source = e.getFile();
			int line = e.getLine();
			ErrorType errorType = e.getErrorType();
			String name = e.getDetail();
			switch (errorType) {
			
				case Break:
					activity.outputBuffer.append("*** BREAK ***");
					if (source != null) {
						activity.outputBuffer.append(String.format(" in file %s", source));
					}
					// A non-positive value means no known position, so it is left out.
					if (line > 0) {
						activity.outputBuffer.append(String.format(" at line %d", line));
					}
					activity.outputBuffer.append("\n");
					break;

				default:
					activity.outputBuffer.append(String.format("%s>", errorType.name()));
					if (name != null) {
						activity.outputBuffer.append(String.format(" %s", name));
					}
					if (source != null) {
						activity.outputBuffer.append(String.format(" in file %s", source));
					}
					if (line > 0) {
						activity.outputBuffer.append(String.format(" at line %d", line));
					}
					activity.outputBuffer.append("\n");
					break;
			
			}
		} catch (EvaluationException e) {
			String file = e.getFile();
			int line = e.getLine();
			String message = e.getMessage();
			// Evaluation errors use a fixed UserError prefix, with the exception message where
			// other errors put the detail.
			activity.outputBuffer.append("UserError>");
			if (message != null) {
				activity.outputBuffer.append(String.format(" %s", message));
			}
			if (file != null) {
				activity.outputBuffer.append(String.format(" in file %s", file));
			}
			if (line > 0) {
				activity.outputBuffer.append(String.format(" at line %d", line));
			}
			activity.outputBuffer.append("\n");
			e.printStackTrace();
		} catch (Throwable t) {
			// Class.toString gives "class " plus the full name, so cutting at the last dot leaves
			// the simple name, e.g. "class java.lang.ArithmeticException" becomes
			// "ArithmeticException".
			String name = t.getClass().toString();
			if (name != null) {
				int posn = name.lastIndexOf(".");
				if (posn >= 0) {
					name = name.substring(posn + 1);
				}
				activity.outputBuffer.append(String.format("Error> %s\n", name));
			}
			String message = t.getMessage();
			if (message != null) {
				activity.outputBuffer.append(String.format("%s\n", message));
			}
			t.printStackTrace();
		} finally {
			// The first run-state check posts the running dialog and sets stopRequested; the dismisser
			// is queued after it, so a program that never polled has none to dismiss.
			if (activity.stopRequested) {
				activity.runOnUiThread(new RunningDialogDismisser(this));
			}
			FileAccess.clearBaseDirectory();
		}
		// An empty buffer means the run produced no output or errors, so no dialog is shown.
		if (activity.outputBuffer.length() > 0) {
			activity.runOnUiThread(new OutputDialogShower(this));
		}
		// Cleared only after both dialogs are queued.
		activity.runThread = null;
	}
	
}
