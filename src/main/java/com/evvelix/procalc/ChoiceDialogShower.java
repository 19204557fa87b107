package com.evvelix.procalc;

import android.app.AlertDialog;

/**
 * Displays a choice dialog while a ProCalc program is running.
 * <p>
 * {@link ChoiceItemListener} or {@link ChoiceCancelListener} stores the
 * result on the {@link ProCalcActivity} and notifies any thread waiting on it.
 */
class ChoiceDialogShower implements Runnable {

	final ProCalcActivity activity;
	final String title;
	final String[] items;
	final boolean cancelable;
	
	ChoiceDialogShower(ProCalcActivity activity, String title, String[] items, boolean cancelable) {
		this.activity = activity;
		this.title = title;
		this.items = items;
		this.cancelable = cancelable;
	}
	
	/**
	 * Cancel fires only when cancelable is true; either way one listener stores a result and
	 * notifies the waiting thread.
	 */
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setItems(items, new ChoiceItemListener(this));
		builder.setCancelable(cancelable);
		builder.setOnCancelListener(new ChoiceCancelListener(this));
		builder.show();
    }
	
}
