package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Delete columns dialog negative button; dismissing is handled by the dialog itself.
 */
class DeleteColumnsCancelListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	DeleteColumnsCancelListener(SheetActivity activity) {
		this.activity = activity;
	}

	/**
	 * No columns are deleted; the dialog closes on its own after this returns.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
