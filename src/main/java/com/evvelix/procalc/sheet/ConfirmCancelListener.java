package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Confirm dialog negative button; dismissing is handled by the dialog itself.
 */
class ConfirmCancelListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	ConfirmCancelListener(SheetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
