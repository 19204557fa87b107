/*
 * Records the picked row of a choice dialog on the activity and wakes the thread waiting on it.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class ChoiceItemListener implements DialogInterface.OnClickListener {
	
	final ChoiceDialogShower owner;
	
	ChoiceItemListener(final ChoiceDialogShower owner) {
		this.owner = owner;
	}
		
	public void onClick(DialogInterface dialog, int which) {
		synchronized (owner.activity) {
			// Result starts from 0, but is returned from 1
			owner.activity.dialogResult = 1 + which;
			// Example: picking the third row gives which 2 and stores 3, so no pick can equal the
			// cancel value -1.
			owner.activity.notify();
		}
	}
	
}
