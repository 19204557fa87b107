/*
 * When a choice dialog is cancelled, stores -1 as the activity's dialog result and wakes the
 * waiting thread.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class ChoiceCancelListener implements DialogInterface.OnCancelListener {

	final ChoiceDialogShower owner;
	
	ChoiceCancelListener(final ChoiceDialogShower owner) {
		this.owner = owner;
	}
	
	@Override
    public void onCancel(DialogInterface dialog) {
		// notify needs the activity's monitor, and the lock also makes the result visible to the
		// waiter.
		synchronized (owner.activity) {
			owner.activity.dialogResult = -1;
			owner.activity.notify();
		}
    }
	
}
