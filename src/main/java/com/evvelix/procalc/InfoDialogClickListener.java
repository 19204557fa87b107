/*
 * Dialog button listener holding the activity; onClick takes no action, so a click only closes it.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class InfoDialogClickListener implements DialogInterface.OnClickListener {

	final ProCalcActivity activity;
	
	InfoDialogClickListener(ProCalcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
