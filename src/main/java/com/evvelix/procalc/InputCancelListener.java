/*
 * On cancel of a message dialog, sets the activity's input result to -1 and wakes the waiter.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class InputCancelListener implements DialogInterface.OnCancelListener {
	
	final MessageDialog owner;
	
	InputCancelListener(final MessageDialog owner) {
		this.owner = owner;
	}
	
	@Override
    public void onCancel(DialogInterface dialog) {
		// Lock and notify use context, so a waiter must wait on that object.
		synchronized (owner.context) {
			owner.activity.inputResult = -1;
			owner.context.notify();
		}
    }
	
}
