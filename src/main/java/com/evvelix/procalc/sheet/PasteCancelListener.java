package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Paste dialog negative button; dismissing is handled by the dialog itself.
 */
class PasteCancelListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	PasteCancelListener(SheetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
