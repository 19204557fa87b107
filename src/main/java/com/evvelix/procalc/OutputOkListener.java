/*
 * Listener for the output dialog's OK button; onClick takes no action, so the click only closes
 * the dialog.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class OutputOkListener implements DialogInterface.OnClickListener {
	
	final OutputDialogShower outputShower;
	
	OutputOkListener(OutputDialogShower outputShower) {
		this.outputShower = outputShower;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
