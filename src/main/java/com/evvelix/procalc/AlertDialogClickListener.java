/*
 * Dialog button listener holding the activity; onClick takes no action, so a click only closes the
 * dialog.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class AlertDialogClickListener implements DialogInterface.OnClickListener {

	final ProCalcActivity activity;
	
	AlertDialogClickListener(ProCalcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
