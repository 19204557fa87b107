package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * OK button of the not-enough-space dialog; dismissing is handled by the dialog itself.
 */
class NoSpaceOkListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	NoSpaceOkListener(SheetActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only acknowledges the message; the sheet is not changed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
