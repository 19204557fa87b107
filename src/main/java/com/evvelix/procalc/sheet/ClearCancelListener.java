package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Clear dialog negative button; dismissing is handled by the dialog itself.
 */
class ClearCancelListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	ClearCancelListener(SheetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
