package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Insert columns dialog negative button; dismissing is handled by the dialog itself.
 */
class InsertColumnsCancelListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	InsertColumnsCancelListener(SheetActivity activity) {
		this.activity = activity;
	}

	/**
	 * The sheet is left as it was; only the dialog's own dismissal takes place.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
