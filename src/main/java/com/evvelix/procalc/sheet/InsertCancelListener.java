/*
 * Dialog button handler that does nothing when clicked; the dialog closing on its own is the only
 * effect.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

class InsertCancelListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	InsertCancelListener(SheetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
